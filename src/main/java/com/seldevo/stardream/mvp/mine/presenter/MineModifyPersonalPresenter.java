/*
 * Submits the modify-personal request as a map of OkHttp RequestBody values through
 * postContainFile and forwards the server's reply to mineModifyPersonalResult, or the error text
 * to showError.
 */
package com.seldevo.stardream.mvp.mine.presenter;

import com.seldevo.stardream.base.BasePresenter;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.model.NetWorkCallBak;
import com.seldevo.stardream.mvp.model.StarDreamModel;

import java.util.Map;

import okhttp3.RequestBody;

public class MineModifyPersonalPresenter extends BasePresenter<Contract.MineModifyPersonalIView> implements Contract.MineModifyPersonIIPresenter {

    private StarDreamModel starDreamModel = new StarDreamModel();

    @Override
    public void mineModifyPersonal(String url, Map<String, RequestBody> params) {
        // Each call makes a fresh anonymous callback, so overlapping requests each report back
        // separately to the same view.
        starDreamModel.postContainFile(url, params, new NetWorkCallBak() {
            @Override
            public void success(String result) {
                mvpView.mineModifyPersonalResult(result);
            }

            @Override
            public void error(String result) {
                mvpView.showError(result);
            }
        });
    }
}
