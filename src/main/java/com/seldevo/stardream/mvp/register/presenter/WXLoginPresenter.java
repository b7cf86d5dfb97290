/*
 * Forwards two requests through one StarDreamModel and passes each raw reply to the view.
 * wxLoginBindingPhone posts its params and answers through wxLoginBindingPhoneResult, while
 * wxLoginSendYan uses GET and answers through wxLoginSendYanResult. Failures of either request
 * reach the same showError, so that callback alone does not tell the view which request failed.
 */
package com.seldevo.stardream.mvp.register.presenter;

import com.seldevo.stardream.base.BasePresenter;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.model.NetWorkCallBak;
import com.seldevo.stardream.mvp.model.StarDreamModel;

import java.util.Map;

public class WXLoginPresenter extends BasePresenter<Contract.WXLoginBindingPhoneIView> implements Contract.WXLoginBindingPhoneIPresenter {

    private StarDreamModel starDreamModel = new StarDreamModel();

    @Override
    public void wxLoginBindingPhone(String url, Map<String, String> params) {
        // POST request whose reply string reaches the view without any parsing here.
        starDreamModel.post(url, params, new NetWorkCallBak() {
            @Override
            public void success(String result) {
                mvpView.wxLoginBindingPhoneResult(result);
            }

            @Override
            public void error(String message) {
                mvpView.showError(message);
            }
        });
    }

    @Override
    public void wxLoginSendYan(String url, Map<String,String> params) {
        // Sent as GET, unlike the binding request; the caller builds both the URL and the params.
        starDreamModel.get(url, params, new NetWorkCallBak() {
            @Override
            public void success(String result) {
                mvpView.wxLoginSendYanResult(result);
            }

            @Override
            public void error(String message) {
                mvpView.showError(message);
            }
        });
    }

}
