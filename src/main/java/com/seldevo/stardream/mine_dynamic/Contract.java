package com.seldevo.stardream.mine_dynamic;

import com.seldevo.stardream.base.IView;

import java.util.Map;

/**
 * MVP contract of "my dynamics": the list and the like on one of them.
 */
public interface Contract {

    interface MineDynamicIView extends IView {
        void mineDynamicResult(String result);

        void mineDynamicGiveResult(String result);
    }

    interface MineDynamicIPresenter {
        void mineDynamic(String realUrl, Map<String, String> parameter);

        void mineDynamicGive(String realUrl, Map<String, String> parameter);
    }
}
