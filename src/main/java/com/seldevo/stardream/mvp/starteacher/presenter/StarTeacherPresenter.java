/*
 * Presenter for a star teacher's detail page: starTeacher issues a GET through StarDreamModel with
 * the given url and params. It passes the raw reply to starTeacherResult, or the error text to
 * showError, and keeps no state beyond the model.
 */
package com.seldevo.stardream.mvp.starteacher.presenter;

import com.seldevo.stardream.base.BasePresenter;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.model.NetWorkCallBak;
import com.seldevo.stardream.mvp.model.StarDreamModel;

import java.util.Map;

//明星老师详情
public class StarTeacherPresenter extends BasePresenter<Contract.StarTeacherIView> implements Contract.StarTeacherIPresenter {

    private StarDreamModel starDreamModel = new StarDreamModel();

    @Override
    public void starTeacher(String url, Map<String, String> params) {
        starDreamModel.get(url, params, new NetWorkCallBak() {
            @Override
            public void success(String result) {
                mvpView.starTeacherResult(result);
            }

            @Override
            public void error(String error) {
                mvpView.showError(error);
            }
        });
    }
}
