package com.seldevo.stardream.mvp.model;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * 注释: 接口
 *
 */
public interface StarDreamIModel {
    /**
     * JSON参数的post请求
     *
     * @param url          链接地址
     * @param reqParams    请求参数
     * @param callBack     NetWorkCallBak接口实现
     */
    void post(String url, Map<String, String> reqParams, NetWorkCallBak callBack);

    void postParams(String url, Map<String, Object> reqParams, NetWorkCallBak callBack);



    /**
     * 带File文件的post请求
     *
     * @param url          链接地址
     * @param reqParams    请求参数
     * @param callBack     NetWorkCallBak接口实现
     */
    void postContainFile(String url, Map<String, RequestBody> reqParams, NetWorkCallBak callBack);

    /**
     * 表单post请求
     *
     * @param url          链接地址
     * @param reqParams    请求参数
     * @param callBack     NetWorkCallBak接口实现
     */
    void postForm(String url, Map<String, String> reqParams, NetWorkCallBak callBack);

    /**
     * 无参数的get请求
     *
     * @param url          链接地址
     * @param callBack     NetWorkCallBak接口实现
     */
    void get(String url, NetWorkCallBak callBack);

    /**
     * 带参数的get请求
     *
     * @param url          链接地址
     * @param params       请求参数
     * @param callBack     NetWorkCallBak接口实现
     */
    void get(String url,Map<String, String> params, NetWorkCallBak callBack);



}
