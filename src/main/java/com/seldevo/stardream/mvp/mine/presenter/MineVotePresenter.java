/*
 * Bridges the vote view and StarDreamModel: the view calls mineVote with a URL and String
 * parameters, and the model's callback later reports either to mineVoteResult or to the shared
 * showError.
 */
package com.seldevo.stardream.mvp.mine.presenter;

import com.seldevo.stardream.base.BasePresenter;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.model.NetWorkCallBak;
import com.seldevo.stardream.mvp.model.StarDreamModel;

import java.util.Map;

/**
 * Sends the vote request as a POST; its response reaches mineVoteResult unparsed.
 */
public class MineVotePresenter extends BasePresenter<Contract.MineVoteIView> implements Contract.MineVoteIPresenter {

    private StarDreamModel starDreamModel = new StarDreamModel();

    @Override
    public void mineVote(String url, Map<String, String> params) {
        starDreamModel.post(url, params, new NetWorkCallBak() {
            @Override
            public void success(String result) {
                mvpView.mineVoteResult(result);
            }

            @Override
            public void error(String result) {
                // Failures skip mineVoteResult entirely, so the view hears about an error only
                // through showError.
                mvpView.showError(result);
            }
        });
    }
}
