/*
 * Sends the two network requests for the user's own dynamics screen through StarDreamModel and
 * passes each response string to the attached view. The list request goes out as a GET and the
 * give request as a POST. A failure from either request goes to the view's showError.
 */
package com.seldevo.stardream.mine_dynamic.presenter;

import com.seldevo.stardream.base.BasePresenter;
import com.seldevo.stardream.mine_dynamic.Contract;
import com.seldevo.stardream.mvp.model.NetWorkCallBak;
import com.seldevo.stardream.mvp.model.StarDreamModel;

import java.util.Map;

public class MineDynamicPresenter extends BasePresenter<Contract.MineDynamicIView> implements Contract.MineDynamicIPresenter {

    /**
     * Created once in the constructor and reused for every request this presenter makes.
     */
    private StarDreamModel starDreamModel;

    public MineDynamicPresenter(){
        starDreamModel = new StarDreamModel();
    }
    @Override
    public void mineDynamic(String realUrl, Map<String, String> parameter) {
        // The anonymous callback routes the raw response text: success goes to mineDynamicResult,
        // and error passes its message to showError unchanged.
        starDreamModel.get(realUrl, parameter, new NetWorkCallBak() {
            @Override
            public void success(String result) {
                mvpView.mineDynamicResult(result);
            }

            @Override
            public void error(String result) {
                mvpView.showError(result);
            }
        });
    }

    @Override
    public void mineDynamicGive(String realUrl, Map<String, String> parameter) {
        // Same callback shape as mineDynamic, but it is sent with post, and success goes to
        // mineDynamicGiveResult.
        starDreamModel.post(realUrl, parameter, new NetWorkCallBak() {
            @Override
            public void success(String result) {
                mvpView.mineDynamicGiveResult(result);
            }

            @Override
            public void error(String result) {
                mvpView.showError(result);
            }
        });
    }
}
