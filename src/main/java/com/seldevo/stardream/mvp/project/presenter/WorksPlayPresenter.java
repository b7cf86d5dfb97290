/*
 * Bundles the network calls of the works-play screen on one StarDreamModel. Comments are loaded
 * with GET, and follow or unfollow, comment submission, comment give and gift sending go out as
 * POST. The gift list is a GET without parameters. Each call passes the raw response string to its
 * own result method on the view inherited from BasePresenter. None of these calls depends on
 * another, so they may be made in any order.
 */
package com.seldevo.stardream.mvp.project.presenter;

import com.seldevo.stardream.base.BasePresenter;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.model.NetWorkCallBak;
import com.seldevo.stardream.mvp.model.StarDreamModel;

import java.util.Map;

public class WorksPlayPresenter extends BasePresenter<Contract.WorksPlayIView> implements Contract.WorksPlayIPresenter {
    private StarDreamModel starDreamModel = new StarDreamModel();

    @Override
    public void worksPlayComment(String url, Map<String, String> params) {
        starDreamModel.get(url, params, new NetWorkCallBak() {
            @Override
            public void success(String data) {
                mvpView.worksPlayCommentResult(data);
            }

            @Override
            public void error(String message) {
                mvpView.showError(message);
            }
        });
    }

    @Override
    public void followAndCleanFollow(String url, Map<String, String> params) {
        // The same method serves both follow and unfollow; whatever distinguishes them travels in
        // params, and the view gets one result callback for either.
        starDreamModel.post(url, params, new NetWorkCallBak() {
            @Override
            public void success(String data) {
                mvpView.followAndCleanFollowResult(data);
            }

            @Override
            public void error(String message) {
                mvpView.showError(message);
            }
        });
    }

    @Override
    public void worksPlaySubmitComment(String url, Map<String, String> params) {
        starDreamModel.post(url, params, new NetWorkCallBak() {
            @Override
            public void success(String data) {
                mvpView.worksPlaySubmitCommentResult(data);
            }

            @Override
            public void error(String message) {
                mvpView.showError(message);
            }
        });
    }

    @Override
    public void workPlayCommentGive(String url, Map<String, String> params) {
        starDreamModel.post(url, params, new NetWorkCallBak() {
            @Override
            public void success(String data) {
                mvpView.worksPlayCommentGiveResult(data);
            }

            @Override
            public void error(String message) {
                mvpView.showError(message);
            }
        });
    }

    @Override
    public void getGiftList(String url) {
        // This GET takes no parameter map. Unlike every other request here, a failure is passed to
        // getGiftListResult rather than showError, so that method receives either response data or
        // an error message.
        starDreamModel.get(url, new NetWorkCallBak() {
            @Override
            public void success(String data) {
                mvpView.getGiftListResult(data);
            }

            @Override
            public void error(String message) {
                mvpView.getGiftListResult(message);
            }
        });
    }

    @Override
    public void sendGift(String url, Map<String, String> params) {
        starDreamModel.post(url, params, new NetWorkCallBak() {
            @Override
            public void success(String data) {
                mvpView.sendGiftResult(data);
            }

            @Override
            public void error(String message) {
                mvpView.showError(message);
            }
        });
    }
}
