/*
 * Sends a login request to the model as a POST and passes the outcome to the attached view: the
 * raw response string goes to loginResult, and a failure message goes to showError.
 */
package com.seldevo.stardream.mvp.login.presenter;

import com.seldevo.stardream.base.BasePresenter;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.model.NetWorkCallBak;
import com.seldevo.stardream.mvp.model.StarDreamModel;

import java.util.Map;

public class LoginPresenter extends BasePresenter<Contract.LoginIView> implements Contract.LoginIPresenter {

    private StarDreamModel starDreamModel = new StarDreamModel();

    @Override
    public void login(String url, Map<String, String> params) {
        // The callbacks read mvpView when the response arrives, not when login is called.
        starDreamModel.post(url, params, new NetWorkCallBak() {
            @Override
            public void success(String result) {
                mvpView.loginResult(result);
            }

            @Override
            public void error(String error) {
                mvpView.showError(error);
            }
        });
    }
}
