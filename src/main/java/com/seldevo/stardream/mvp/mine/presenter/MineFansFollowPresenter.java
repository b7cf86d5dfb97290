/*
 * Sends two kinds of POST request, mineFanFollow and addCleanFollow, through one StarDreamModel
 * and routes each reply to its own view method so the view can tell them apart. Errors from both
 * share showError, so the error text alone tells the view which call failed.
 */
package com.seldevo.stardream.mvp.mine.presenter;

import com.seldevo.stardream.base.BasePresenter;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.model.NetWorkCallBak;
import com.seldevo.stardream.mvp.model.StarDreamModel;

import java.util.Map;

public class MineFansFollowPresenter extends BasePresenter<Contract.MineFanFollowIView> implements Contract.MineFanFollowIPresenter {

    private StarDreamModel starDreamModel = new StarDreamModel();

    @Override
    public void mineFanFollow(String url, Map<String, String> params) {
        starDreamModel.post(url, params, new NetWorkCallBak() {
            @Override
            public void success(String result) {
                mvpView.mineFanFollowResult(result);
            }

            @Override
            public void error(String result) {
                mvpView.showError(result);
            }
        });
    }

    @Override
    public void addCleanFollow(String url, Map<String, String> params) {
        // Same model call as mineFanFollow; only the URL chosen by the caller and the view
        // callback differ.
        starDreamModel.post(url, params, new NetWorkCallBak() {
            @Override
            public void success(String result) {
                mvpView.addCleanFollowResult(result);
            }

            @Override
            public void error(String result) {
                mvpView.showError(result);
            }
        });
    }
}
