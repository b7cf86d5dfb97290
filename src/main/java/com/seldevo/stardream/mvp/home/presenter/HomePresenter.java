/*
 * Sends the home request through StarDreamModel.post and passes the outcome to the view held by
 * BasePresenter. A successful response body goes to showHomeResult unchanged, and a failure goes
 * to showError.
 */
package com.seldevo.stardream.mvp.home.presenter;

import com.seldevo.stardream.base.BasePresenter;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.model.NetWorkCallBak;
import com.seldevo.stardream.mvp.model.StarDreamModel;

import java.util.Map;

public class HomePresenter extends BasePresenter<Contract.HomeIView> implements Contract.HomeIPresenter {

    private StarDreamModel starDreamModel = new StarDreamModel();

    @Override
    public void home(String url, Map<String, String> params) {
        // The view gets the raw string; parsing is left to the view.
        starDreamModel.post(url, params, new NetWorkCallBak() {
            @Override
            public void success(String result) {
                mvpView.showHomeResult(result);
            }

            @Override
            public void error(String error) {
                mvpView.showError(error);
            }
        });
    }
}
