/*
 * Sends the password-reset request as a POST and the verification-code request as a GET through
 * StarDreamModel. Each reply string goes to the attached view's matching result method, and every
 * failure message goes to its showError.
 */
package com.seldevo.stardream.mvp.forget_password.presenter;

import com.seldevo.stardream.base.BasePresenter;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.model.NetWorkCallBak;
import com.seldevo.stardream.mvp.model.StarDreamModel;

import java.util.Map;

public class ForGetPasswordPresenter extends BasePresenter<Contract.ForGetPasswordIView> implements Contract.ForGetPasswordIPresenter {

    private StarDreamModel starDreamModel = new StarDreamModel();

    @Override
    public void forGetPassword(String url, Map<String, String> params) {
        starDreamModel.post(url, params, new NetWorkCallBak() {
            @Override
            public void success(String result) {
                // The raw reply string is passed on unparsed; the view decides what it means.
                mvpView.forGetPasswordResult(result);
            }

            @Override
            public void error(String message) {
                mvpView.showError(message);
            }
        });
    }

    @Override
    public void codeGet(String url, Map<String, String> params) {
        starDreamModel.get(url, params, new NetWorkCallBak() {
            @Override
            public void success(String result) {
                mvpView.sendCodeResult(result);
            }

            @Override
            public void error(String message) {
                mvpView.showError(message);
            }
        });
    }

}
