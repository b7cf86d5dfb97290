/*
 * Backs a user's page with four network calls that share one model instance: page info and
 * dynamics are fetched by GET, while following and unfollowing are sent by POST. Each call hands
 * the raw response string, unparsed, to its own result method on the view. All four failures go to
 * the same showError, so the view cannot tell from the error alone which request failed.
 */
package com.seldevo.stardream.mvp.user.presenter;

import com.seldevo.stardream.base.BasePresenter;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.model.NetWorkCallBak;
import com.seldevo.stardream.mvp.model.StarDreamModel;

import java.util.Map;

public class UserPagesPresenter extends BasePresenter<Contract.UserPagesInfoIView> implements Contract.UserPagesInfoIPresenter {

    private StarDreamModel starDreamModel = new StarDreamModel();

    @Override
    public void userPagesInfo(String url, Map<String, String> map) {
        starDreamModel.get(url, map, new NetWorkCallBak() {
            @Override
            public void success(String msg) {
                mvpView.userPagesInfoResult(msg);
            }

            @Override
            public void error(String msg) {
                mvpView.showError(msg);
            }
        });
    }

    @Override
    public void userDynamic(String url, Map<String, String> map) {
        starDreamModel.get(url, map, new NetWorkCallBak() {
            @Override
            public void success(String msg) {
                mvpView.userDynamicResult(msg);
            }

            @Override
            public void error(String msg) {
                mvpView.showError(msg);
            }
        });
    }

    @Override
    public void followUser(String url, Map<String, String> map) {
        // Following is sent by POST like cleanFollowUser, unlike the two GET fetches above. The
        // URL and map are passed on as given.
        starDreamModel.post(url, map, new NetWorkCallBak() {
            @Override
            public void success(String msg) {
                mvpView.followUserResult(msg);
            }

            @Override
            public void error(String msg) {
                mvpView.showError(msg);
            }
        });
    }

    @Override
    public void cleanFollowUser(String url, Map<String, String> map) {
        starDreamModel.post(url, map, new NetWorkCallBak() {
            @Override
            public void success(String msg) {
                // The result goes to cleanFollowResult, so its handler is kept apart from the one
                // for followUser.
                mvpView.cleanFollowResult(msg);
            }

            @Override
            public void error(String msg) {
                mvpView.showError(msg);
            }
        });
    }

}
