/*
 * Sends the two registration requests through one StarDreamModel and hands each raw reply string
 * to the attached view. register posts its params and answers through registerResult, while
 * codeGet uses GET and answers through sendCodeResult. Both send any failure message to showError,
 * and the callbacks use mvpView directly, so a view must be attached when a reply arrives.
 */
package com.seldevo.stardream.mvp.register.presenter;

import com.seldevo.stardream.base.BasePresenter;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.model.NetWorkCallBak;
import com.seldevo.stardream.mvp.model.StarDreamModel;

import java.util.Map;

public class RegisterPresenter extends BasePresenter<Contract.RegisterIView> implements Contract.RegisterIPresenter {

    private StarDreamModel starDreamModel = new StarDreamModel();

    @Override
    public void register(String url, Map<String, String> params) {
        // The reply body is passed on unparsed, so the view is responsible for decoding it.
        starDreamModel.post(url, params, new NetWorkCallBak() {
            @Override
            public void success(String result) {
                mvpView.registerResult(result);
            }

            @Override
            public void error(String message) {
                mvpView.showError(message);
            }
        });
    }

    @Override
    public void codeGet(String url, Map<String, String> params) {
        // Same routing as register but sent as GET, with the URL and params supplied by the
        // caller.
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
