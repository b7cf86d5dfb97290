/*
 * Sends a label change to the server and hands the reply to the view; it is typed against
 * MineContract in this package rather than the shared Contract.
 */
package com.seldevo.stardream.mvp.mine.presenter;

import com.seldevo.stardream.base.BasePresenter;
import com.seldevo.stardream.mvp.model.NetWorkCallBak;
import com.seldevo.stardream.mvp.model.StarDreamModel;

import java.util.Map;

public class LabelModifyPresenter extends BasePresenter<MineContract.labelModifyIView> implements MineContract.labelModifyIPresenter {

    private StarDreamModel starDreamModel = new StarDreamModel();

    @Override
    public void labelModify(String url, Map<String, Object> params) {
        // postParams takes Object values, unlike the String maps other presenters pass.
        starDreamModel.postParams(url, params, new NetWorkCallBak() {
            @Override
            public void success(String result) {
                mvpView.labelModifyResult(result);
            }

            @Override
            public void error(String result) {
                mvpView.showError(result);
            }
        });
    }
}
