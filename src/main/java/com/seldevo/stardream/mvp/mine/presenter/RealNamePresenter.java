/*
 * Submits the real-name request as a map of OkHttp RequestBody values through postContainFile,
 * then hands the server's reply to realNameResult or the error text to showError.
 */
package com.seldevo.stardream.mvp.mine.presenter;

import com.seldevo.stardream.base.BasePresenter;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.model.NetWorkCallBak;
import com.seldevo.stardream.mvp.model.StarDreamModel;

import java.util.Map;

import okhttp3.RequestBody;

public class RealNamePresenter extends BasePresenter<Contract.RealNameIView> implements Contract.RealNameIPresenter {

    /**
     * Created with the presenter, so every realName call goes through the same model object.
     */
    private StarDreamModel starDreamModel = new StarDreamModel();

    @Override
    public void realName(String url, Map<String, RequestBody> params) {
        starDreamModel.postContainFile(url, params, new NetWorkCallBak() {
            @Override
            public void success(String result) {
                mvpView.realNameResult(result);
            }

            @Override
            public void error(String result) {
                mvpView.showError(result);
            }
        });
    }
}
