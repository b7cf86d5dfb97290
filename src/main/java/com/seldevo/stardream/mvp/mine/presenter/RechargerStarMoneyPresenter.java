/*
 * Serves the recharge screen with three requests through one StarDreamModel: two GETs,
 * walletStarNumber and rechargeSpecifications, and one POST, rechargerStarMoney. Each reply goes
 * to its own view method, while a failure from any of the three ends in the shared showError. The
 * presenter imposes no order among the calls; if the view needs the specifications before
 * recharging, it must make the calls in that order itself.
 */
package com.seldevo.stardream.mvp.mine.presenter;

import com.seldevo.stardream.base.BasePresenter;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.model.NetWorkCallBak;
import com.seldevo.stardream.mvp.model.StarDreamModel;

import java.util.Map;

public class RechargerStarMoneyPresenter extends BasePresenter<Contract.RechargerStarMoneyIView> implements Contract.RechargerStarMoneyIPresenter {

    private StarDreamModel starDreamModel = new StarDreamModel();

    @Override
    public void walletStarNumber(String url, Map<String, String> params) {
        starDreamModel.get(url, params, new NetWorkCallBak() {
            @Override
            public void success(String result) {
                mvpView.walletStarNumberResult(result);
            }

            @Override
            public void error(String result) {
                mvpView.showError(result);
            }
        });
    }

    @Override
    public void rechargeSpecifications(String url, Map<String, String> params) {
        starDreamModel.get(url, params, new NetWorkCallBak() {
            @Override
            public void success(String result) {
                mvpView.rechargeSpecificationsResult(result);
            }

            @Override
            public void error(String result) {
                mvpView.showError(result);
            }
        });
    }

    @Override
    public void rechargerStarMoney(String url, Map<String, String> params) {
        // The only POST here; the two lookups above use get.
        starDreamModel.post(url, params, new NetWorkCallBak() {
            @Override
            public void success(String result) {
                mvpView.rechargerStarMoneyResult(result);
            }

            @Override
            public void error(String result) {
                mvpView.showError(result);
            }
        });
    }
}
