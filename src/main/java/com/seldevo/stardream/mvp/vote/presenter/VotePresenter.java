/*
 * Serves the vote screen with two calls through one StarDreamModel: voteList passes url and params
 * to post, and voteScreen passes only url to get. Each forwards its result string to its own view
 * method. Failures from both go to the same showError, so that callback alone does not tell which
 * call failed.
 */
package com.seldevo.stardream.mvp.vote.presenter;

import com.seldevo.stardream.base.BasePresenter;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.model.NetWorkCallBak;
import com.seldevo.stardream.mvp.model.StarDreamModel;

import java.util.Map;

public class VotePresenter extends BasePresenter<Contract.VoteIView> implements Contract.VoteIPresenter {
    private StarDreamModel starDreamModel;

    public VotePresenter() {
        starDreamModel = new StarDreamModel();
    }

    @Override
    public void voteList(String url, Map<String, String> params) {
        starDreamModel.post(url, params, new NetWorkCallBak() {
            @Override
            public void success(String result) {
                mvpView.voteListResult(result);
            }

            @Override
            public void error(String message) {
                mvpView.showError(message);
            }
        });
    }

    @Override
    public void voteScreen(String url) {
        // Takes no parameter map, so the url argument is all that is passed to get.
        starDreamModel.get(url,new NetWorkCallBak() {
            @Override
            public void success(String result) {
                mvpView.voteScreenResult(result);
            }

            @Override
            public void error(String message) {
                mvpView.showError(message);
            }
        });
    }
}
