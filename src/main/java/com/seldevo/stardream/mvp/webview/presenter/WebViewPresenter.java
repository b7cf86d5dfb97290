/*
 * Fetches the page address for WebViewActivity by passing url and params to the get method of its
 * own StarDreamModel. It hands the result string to webViewUrlResult, or the failure message to
 * showError.
 */
package com.seldevo.stardream.mvp.webview.presenter;

import com.seldevo.stardream.base.BasePresenter;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.model.NetWorkCallBak;
import com.seldevo.stardream.mvp.model.StarDreamModel;

import java.util.Map;

public class WebViewPresenter extends BasePresenter<Contract.WebViewUrlIView> implements Contract.WebViewUrlIPresenter{
    private StarDreamModel starDreamModel;
    public WebViewPresenter() {
        starDreamModel=new StarDreamModel();
    }

    @Override
    public void webViewUrl(String url, Map<String, String> params) {
        // Uses the get overload that also takes the params map, unlike the url-only call in
        // VotePresenter.voteScreen.
        starDreamModel.get(url, params, new NetWorkCallBak() {
            @Override
            public void success(String result) {
                mvpView.webViewUrlResult(result);
            }

            @Override
            public void error(String message) {
                mvpView.showError(message);
            }
        });
    }
}
