/*
 * Runs the mine-enroll GET request through its own StarDreamModel and passes the server's reply
 * straight to the view, or the error text to showError.
 */
package com.seldevo.stardream.mvp.mine.presenter;

import com.seldevo.stardream.base.BasePresenter;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.model.NetWorkCallBak;
import com.seldevo.stardream.mvp.model.StarDreamModel;

import java.util.Map;

public class MineEnrollPresenter extends BasePresenter<Contract.MineEnrollIView> implements Contract.MineEnrollIPresenter {

    private StarDreamModel starDreamModel = new StarDreamModel();

    @Override
    public void mineEnroll(String url, Map<String, String> params) {
        starDreamModel.get(url, params, new NetWorkCallBak() {
            @Override
            public void success(String result) {
                // The reply is not parsed here; mineEnrollResult gets the same string the model
                // delivered.
                mvpView.mineEnrollResult(result);
            }

            @Override
            public void error(String result) {
                mvpView.showError(result);
            }
        });
    }
}
