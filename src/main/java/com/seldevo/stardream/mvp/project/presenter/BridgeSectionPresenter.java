/*
 * Sends a GET through its own StarDreamModel with the caller's URL and parameters, and passes the
 * outcome to the attached view: response data goes to bridgeSectionResult and a failure message
 * goes to showError. mvpView comes from BasePresenter and is read only when the callback fires, so
 * a view must be attached by then.
 */
package com.seldevo.stardream.mvp.project.presenter;

import com.seldevo.stardream.base.BasePresenter;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.model.NetWorkCallBak;
import com.seldevo.stardream.mvp.model.StarDreamModel;

import java.util.Map;

public class BridgeSectionPresenter extends BasePresenter<Contract.BridgeSectionIView> implements Contract.BridgeSectionIPresenter {
    private StarDreamModel starDreamModel = new StarDreamModel();

    @Override
    public void bridgeSection(String url, Map<String, String> params) {
        starDreamModel.get(url, params, new NetWorkCallBak() {
            @Override
            public void success(String data) {
                mvpView.bridgeSectionResult(data);
            }

            @Override
            public void error(String message) {
                mvpView.showError(message);
            }
        });
    }
}
