/*
 * Pairs the label-modify view, which receives the raw reply string, with the presenter method that
 * sends the request.
 */
package com.seldevo.stardream.mvp.mine.presenter;

import com.seldevo.stardream.base.IView;

import java.util.Map;

public interface MineContract {

    interface labelModifyIView extends IView {
        void labelModifyResult(String result);
    }

    interface labelModifyIPresenter {
        void labelModify(String url, Map<String, Object> params);
    }
}
