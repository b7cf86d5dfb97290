/*
 * Loads the mine info with a GET and uploads a background photo by posting a map of OkHttp
 * RequestBody values through postContainFile, both via one StarDreamModel. Each reply string
 * reaches its own view method and any failure goes to showError, so the view gets results only
 * through callbacks, never a return value.
 */
package com.seldevo.stardream.mvp.mine.presenter;

import com.seldevo.stardream.base.BasePresenter;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.model.NetWorkCallBak;
import com.seldevo.stardream.mvp.model.StarDreamModel;

import java.util.Map;

import okhttp3.RequestBody;

public class MineInfoPresenter extends BasePresenter<Contract.MineInfoIVew> implements Contract.MineInfoIPresenter {

    private StarDreamModel starDreamModel = new StarDreamModel();

    @Override
    public void mineInfo(String url, Map<String, String> params) {
        starDreamModel.get(url, params, new NetWorkCallBak() {
            @Override
            public void success(String result) {
                mvpView.mineInfoResult(result);
            }

            @Override
            public void error(String result) {
                mvpView.showError(result);
            }
        });
    }

    @Override
    public void uploadMineBackgroundPhoto(String url, Map<String, RequestBody> params) {
        // Its parameters are RequestBody values rather than strings, so this call goes through
        // postContainFile instead of get or post.
        starDreamModel.postContainFile(url, params, new NetWorkCallBak() {
            @Override
            public void success(String result) {
                mvpView.uploadMineBackgroundPhotoResult(result);
            }

            @Override
            public void error(String result) {
                mvpView.showError(result);
            }
        });
    }
}
