/*
 * Presenter for the dynamics screen that sends three requests through one StarDreamModel: a GET
 * for the list of all dynamics, and POSTs for liking a dynamic and for shielding a user. Each
 * request passes the caller's url and params through unchanged and routes the raw reply string to
 * the matching view callback. Every failure goes to the same showError. No parsing happens here;
 * the view decodes the JSON, and the callbacks reach it through mvpView from BasePresenter.
 */
package com.seldevo.stardream.mvp.news.presenter;

import com.seldevo.stardream.base.BasePresenter;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.model.NetWorkCallBak;
import com.seldevo.stardream.mvp.model.StarDreamModel;

import java.util.Map;

//全部动态  点赞  屏蔽用户
public class NewsDynamicPresenter extends BasePresenter<Contract.NewsDynamicIView> implements Contract.NewsDynamicIPresenter {

    /**
     * One model per presenter, reused by all three requests.
     */
    private StarDreamModel starDreamModel = new StarDreamModel();

    @Override
    public void newsDynamic(String url, Map<String, String> params) {
        starDreamModel.get(url, params, new NetWorkCallBak() {
            @Override
            public void success(String result) {
                mvpView.newsDynamicResult(result);
            }

            @Override
            public void error(String error) {
                mvpView.showError(error);
            }
        });
    }

    @Override
    public void dynamicGive(String url, Map<String, String> params) {
        // Liking goes out as a POST, while the list fetch above is a GET.
        starDreamModel.post(url, params, new NetWorkCallBak() {
            @Override
            public void success(String result) {
                mvpView.dynamicGiveResult(result);
            }

            @Override
            public void error(String error) {
                mvpView.showError(error);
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
            public void error(String error) {
                mvpView.showError(error);
            }
        });
    }
}
