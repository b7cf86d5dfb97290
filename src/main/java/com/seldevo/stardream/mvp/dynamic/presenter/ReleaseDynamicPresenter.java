/*
 * Sends a new post through StarDreamModel's file upload call, as a map of multipart RequestBody
 * parts that can include files. The raw reply goes to releaseDynamicResult and any error to
 * showError, with no parsing here.
 */
package com.seldevo.stardream.mvp.dynamic.presenter;

import com.seldevo.stardream.base.BasePresenter;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.model.NetWorkCallBak;
import com.seldevo.stardream.mvp.model.StarDreamModel;

import java.util.Map;

import okhttp3.RequestBody;

// 发布动态
public class ReleaseDynamicPresenter extends BasePresenter<Contract.ReleaseDynamicIView> implements Contract.ReleaseDynamicIPresenter {

    /**
     * Made in the constructor, so it exists before any upload is started.
     */
    private StarDreamModel starDreamModel;

    public ReleaseDynamicPresenter() {
        starDreamModel = new StarDreamModel();
    }

    @Override
    public void releaseDynamic(String url, Map<String, RequestBody> params) {

        starDreamModel.postContainFile(url, params, new NetWorkCallBak() {
            @Override
            public void success(String result) {
                mvpView.releaseDynamicResult(result);
            }

            @Override
            public void error(String hint) {
                mvpView.showError(hint);
            }
        });
    }
}
