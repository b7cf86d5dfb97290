/*
 * Sends create and edit requests for film works to the server and relays each reply to the bound
 * view. Both methods hand the URL and a map of OkHttp RequestBody values to the same
 * StarDreamModel.postContainFile call. Only the URL and the view callback tell the two apart, and
 * a failure from either goes to the shared showError.
 */
package com.seldevo.stardream.mvp.mine.presenter;

import com.seldevo.stardream.base.BasePresenter;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.model.NetWorkCallBak;
import com.seldevo.stardream.mvp.model.StarDreamModel;

import java.util.Map;

import okhttp3.RequestBody;

public class CreateModifyFilmWorksPresenter extends BasePresenter<Contract.CreateModifyFilmWorksIView> implements Contract.CreateModifyFilmWorksIPresenter {

    /**
     * Created with the presenter, so both request methods share this one model object.
     */
    private StarDreamModel starDreamModel = new StarDreamModel();

    @Override
    public void createFilmWorks(String url, Map<String, RequestBody> params) {
        starDreamModel.postContainFile(url, params, new NetWorkCallBak() {
            @Override
            public void success(String result) {
                // The reply string is passed on unparsed; the view decides what it means.
                mvpView.createFilmWorksResult(result);
            }

            @Override
            public void error(String result) {
                mvpView.showError(result);
            }
        });
    }

    @Override
    public void modifyFilmWorks(String url, Map<String, RequestBody> params) {
        starDreamModel.postContainFile(url, params, new NetWorkCallBak() {
            @Override
            public void success(String result) {
                mvpView.modifyFilmWorksResult(result);
            }

            @Override
            public void error(String result) {
                mvpView.showError(result);
            }
        });
    }
}
