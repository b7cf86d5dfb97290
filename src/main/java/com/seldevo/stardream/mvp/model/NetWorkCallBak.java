package com.seldevo.stardream.mvp.model;

public interface NetWorkCallBak {
    /**
     * 请求成功
     * @param successMessage 返回数据
     */
    void success(String  successMessage);

    /**
     * 请求失败
     * @param errorMessage  返回数据
     */
    void  error(String  errorMessage);
}
