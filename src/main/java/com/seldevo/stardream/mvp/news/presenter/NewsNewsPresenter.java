/*
 * Presenter for the news list: newsNews sends a GET through its own StarDreamModel with the given
 * url and params. It hands the raw reply string to the view's newsNewsResult, or the error text to
 * showError, and leaves parsing to the view.
 */
package com.seldevo.stardream.mvp.news.presenter;

import com.seldevo.stardream.base.BasePresenter;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.model.NetWorkCallBak;
import com.seldevo.stardream.mvp.model.StarDreamModel;

import java.util.Map;

//消息列表
public class NewsNewsPresenter extends BasePresenter<Contract.NewsNewsIView> implements Contract.NewsNewsIPresenter {

    private StarDreamModel starDreamModel = new StarDreamModel();

    @Override
    public void newsNews(String url, Map<String, String> params) {
        starDreamModel.get(url, params, new NetWorkCallBak() {
            @Override
            public void success(String result) {
                mvpView.newsNewsResult(result);
            }

            @Override
            public void error(String error) {
                mvpView.showError(error);
            }
        });
    }
}
