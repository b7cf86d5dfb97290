/*
 * Forwards the post-detail screen's network actions to a StarDreamModel and hands each raw string
 * reply back to the attached view. Fetching the detail uses a GET, while publishing a comment,
 * liking a post, liking a comment and blocking a user each use a POST. Every request gets its own
 * callback: success goes to the view method matching that request, and any error goes to the
 * shared showError. Nothing is parsed here, so the view decodes the JSON itself.
 */
package com.seldevo.stardream.mvp.dynamic.presenter;

import com.seldevo.stardream.base.BasePresenter;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.model.NetWorkCallBak;
import com.seldevo.stardream.mvp.model.StarDreamModel;

import java.util.Map;

//动态详情  评论  点赞
public class DynamicDetailPresenter extends BasePresenter<Contract.DynamicDetailIView> implements Contract.DynamicDetailIPresenter {

    /**
     * Created once per presenter and shared by all five requests; each call passes its own
     * callback, so every reply reaches the view method for its own request.
     */
    private StarDreamModel starDreamModel;


    public DynamicDetailPresenter() {
        starDreamModel = new StarDreamModel();
    }

    @Override
    public void dynamicDetail(String url, Map<String, String> params) {
        starDreamModel.get(url, params, new NetWorkCallBak() {
            @Override
            public void success(String result) {
                // mvpView is the view held by BasePresenter; the reply string is passed on
                // unchanged.
                mvpView.dynamicDetailResult(result);
            }

            @Override
            public void error(String hint) {
                mvpView.showError(hint);
            }
        });
    }

    @Override
    public void dynamicDetailPublishComment(String url, Map<String, String> params) {
        starDreamModel.post(url, params, new NetWorkCallBak() {
            @Override
            public void success(String result) {
                mvpView.dynamicDetailPublishComment(result);
            }

            @Override
            public void error(String hint) {
                mvpView.showError(hint);
            }
        });
    }

    @Override
    public void dynamicGive(String url, Map<String, String> params) {
        starDreamModel.post(url, params, new NetWorkCallBak() {
            @Override
            public void success(String result) {
                mvpView.dynamicGiveResult(result);
            }

            @Override
            public void error(String hint) {
                mvpView.showError(hint);
            }
        });
    }

    /**
     * This goes through the same POST call as a post like, but its reply goes to
     * dynamicCommentResult rather than dynamicGiveResult, so the view can tell a comment like from
     * a post like.
     */
    @Override
    public void dynamicCommentGive(String url, Map<String, String> params) {
        starDreamModel.post(url, params, new NetWorkCallBak() {
            @Override
            public void success(String result) {
                mvpView.dynamicCommentResult(result);
            }

            @Override
            public void error(String hint) {
                mvpView.showError(hint);
            }
        });

    }

    @Override
    public void shieldUser(String url, Map<String, String> params) {
        starDreamModel.post(url, params, new NetWorkCallBak() {
            @Override
            public void success(String result) {
                mvpView.shieldUserResult(result);
            }

            @Override
            public void error(String hint) {
                mvpView.showError(hint);
            }
        });
    }
}
