/*
 * Loads the list of film works and deletes single items, forwarding each server reply to the view
 * as a raw string. The list is fetched with the model's get method and deletion goes through post,
 * both with String-to-String parameter maps. Any error from either call ends in the view's
 * showError.
 */
package com.seldevo.stardream.mvp.mine.presenter;

import com.seldevo.stardream.base.BasePresenter;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.model.NetWorkCallBak;
import com.seldevo.stardream.mvp.model.StarDreamModel;

import java.util.Map;

public class FilmWorksPresenter extends BasePresenter<Contract.FilmWorksIView> implements Contract.FilmWorksIPresenter {

    private StarDreamModel starDreamModel = new StarDreamModel();

    @Override
    public void filmWorksList(String url, Map<String, String> params) {
        starDreamModel.get(url, params, new NetWorkCallBak() {
            @Override
            public void success(String result) {
                mvpView.filmWorksListResult(result);
            }

            @Override
            public void error(String result) {
                mvpView.showError(result);
            }
        });
    }

    @Override
    public void filmWorksDeleteItem(String url, Map<String, String> params) {
        // Deletion is a POST, unlike the list fetch above, and reports through its own view method
        // so the view can tell a delete reply from a list reply.
        starDreamModel.post(url, params, new NetWorkCallBak() {
            @Override
            public void success(String result) {
                mvpView.filmWorksDeleteItemResult(result);
            }

            @Override
            public void error(String result) {
                mvpView.showError(result);
            }
        });
    }
}
