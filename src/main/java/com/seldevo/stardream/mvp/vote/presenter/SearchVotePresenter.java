/*
 * Runs a vote search by passing url and params to the post method of its own StarDreamModel. It
 * hands the result string to the view's searchVoteResult without parsing it, or passes the failure
 * message to showError.
 */
package com.seldevo.stardream.mvp.vote.presenter;

import com.seldevo.stardream.base.BasePresenter;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.model.NetWorkCallBak;
import com.seldevo.stardream.mvp.model.StarDreamModel;

import java.util.Map;

public class SearchVotePresenter extends BasePresenter<Contract.SearchVoteIView> implements Contract.SearchVoteIPresenter{
    private StarDreamModel starDreamModel;
    public SearchVotePresenter() {
        starDreamModel=new StarDreamModel();
    }

    @Override
    public void searchVote(String url, Map<String, String> params) {
        // Both callbacks reach mvpView when the response arrives, not when the request is made.
        starDreamModel.post(url, params, new NetWorkCallBak() {
            @Override
            public void success(String result) {
                mvpView.searchVoteResult(result);
            }

            @Override
            public void error(String message) {
                mvpView.showError(message);
            }
        });
    }
}
