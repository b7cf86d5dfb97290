/*
 * Wraps a single POST through its own StarDreamModel; each callback invocation makes exactly one
 * view call, personGetVoteResult or showError, and the method itself returns nothing.
 */
package com.seldevo.stardream.mvp.mine.presenter;

import com.seldevo.stardream.base.BasePresenter;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.model.NetWorkCallBak;
import com.seldevo.stardream.mvp.model.StarDreamModel;

import java.util.Map;

/**
 * Posts the person-get-vote request; its response reaches the view's personGetVoteResult.
 */
public class PersonGetVotePresenter extends BasePresenter<Contract.PersonGetVoteIView> implements Contract.PersonGetVoteIPresenter {

    private StarDreamModel starDreamModel = new StarDreamModel();

    @Override
    public void personGetVote(String url, Map<String, String> params) {
        starDreamModel.post(url, params, new NetWorkCallBak() {
            @Override
            public void success(String result) {
                mvpView.personGetVoteResult(result);
            }

            @Override
            public void error(String result) {
                // The error text is passed through as received; no retry or mapping happens here.
                mvpView.showError(result);
            }
        });
    }
}
