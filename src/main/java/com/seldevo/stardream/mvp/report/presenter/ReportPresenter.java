/*
 * Posts a report through StarDreamModel and hands the raw reply string to the view's reportResult,
 * or the failure message to showError. The caller chooses the endpoint URL and builds the params.
 */
package com.seldevo.stardream.mvp.report.presenter;

import com.seldevo.stardream.base.BasePresenter;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.model.NetWorkCallBak;
import com.seldevo.stardream.mvp.model.StarDreamModel;

import java.util.Map;

public class ReportPresenter extends BasePresenter<Contract.ReportIView> implements Contract.ReportIPresenter {

    private StarDreamModel starDreamModel = new StarDreamModel();

    @Override
    public void report(String url, Map<String, String> params) {
        // The same method serves every report type; only the URL passed in differs.
        starDreamModel.post(url, params, new NetWorkCallBak() {
            @Override
            public void success(String result) {
                mvpView.reportResult(result);
            }

            @Override
            public void error(String message) {
                mvpView.showError(message);
            }
        });
    }
}
