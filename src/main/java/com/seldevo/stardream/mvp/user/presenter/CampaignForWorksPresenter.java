/*
 * Sends a GET request through the model with the caller's URL and query map. The raw response
 * string goes unparsed to the view's campaignForWorksResult, and a failure message goes to its
 * showError.
 */
package com.seldevo.stardream.mvp.user.presenter;

import com.seldevo.stardream.base.BasePresenter;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.model.NetWorkCallBak;
import com.seldevo.stardream.mvp.model.StarDreamModel;

import java.util.Map;

public class CampaignForWorksPresenter extends BasePresenter<Contract.CampaignForWorksIView> implements Contract.CampaignForWorksIPresenter {

    /**
     * Each presenter builds its own model object, and every request this presenter makes goes
     * through it.
     */
    private StarDreamModel starDreamModel = new StarDreamModel();

    @Override
    public void campaignForWorks(String url, Map<String, String> map) {
        starDreamModel.get(url, map, new NetWorkCallBak() {
            @Override
            public void success(String msg) {
                mvpView.campaignForWorksResult(msg);
            }

            @Override
            public void error(String msg) {
                mvpView.showError(msg);
            }
        });
    }

}
