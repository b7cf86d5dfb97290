/*
 * Sends requests through the shared RetrofitApi and reports each outcome as text to a
 * NetWorkCallBak. Every method follows the same path. It builds or passes the body, runs the call
 * on a new thread, and delivers the result on the Android main thread. On a response it reads the
 * whole body into a string for success; on failure it passes the exception message to error. The
 * JSON variants serialize the map with Gson first, while the form, multipart and query variants
 * hand the map to Retrofit. Calls return at once and the result arrives later, so callers cannot
 * expect it on return.
 */
package com.seldevo.stardream.mvp.model;

import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 注释: 实际数据请求
 *
 */
public class StarDreamModel implements StarDreamIModel{

    private volatile static StarDreamModel starDreamModel = null;        //模型管理器
    /**
     * Fetched when this model's instance is created, which also builds the RetrofitManager
     * singleton, its client and its service if they do not yet exist.
     */
    private RetrofitManager retrofitManager = RetrofitManager.getInstance();                  //Retrofit管理工具

    //单例模式请求
    public static StarDreamModel getInstance() {
        // Double-checked locking on the volatile field gives one shared model; the second check
        // inside the lock keeps two racing threads from each creating one.
        if (starDreamModel == null) {
            synchronized (StarDreamModel.class) {
                if (starDreamModel == null) {
                    starDreamModel = new StarDreamModel();
                }
            }
        }
        return starDreamModel;
    }

    /**
     * post请求 参数以JSON提交
     *
     * @param url          请求链接
     * @param reqParams    请求参数
     * @param callBack     请求返回接口类
     */
    @Override
    public void post(final String url, final Map<String, String> reqParams, final NetWorkCallBak callBack) {
        // Gson writes the map as a JSON object with string values, e.g.
        // {"phone":"123","code":"4"}; a null map serializes to the text null.
        String gsonString = new Gson().toJson(reqParams);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), gsonString);
        // subscribeOn(Schedulers.newThread()) starts a fresh thread for each request to run the
        // blocking call. observeOn moves onNext and onError onto the main thread, so the callbacks
        // may touch views.
        retrofitManager.getService()
                .post(url, requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // onSubscribe runs on the calling thread before the request is sent, so
                        // this log line comes before the network call. The map is serialized a
                        // second time here only for logging.
                        Log.e("请求地址：" + url, "----请求参数" + new Gson().toJson(reqParams));
                    }

                    @Override
                    public void onNext(ResponseBody t) {
                        String resultBack;
                        try {
                            // Retrofit buffers a ResponseBody result unless the method is marked
                            // @Streaming, so string() decodes bytes already in memory. string()
                            // also closes the body and can be read only once, which is why the
                            // text is kept in resultBack.
                            resultBack = t.string();
                            Log.e("POST-打印请求成功数据Body", "" + resultBack);
                            callBack.success(resultBack);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Non-2xx statuses arrive here as a Retrofit HttpException whose message
                        // reads like HTTP 404 Not Found, alongside connection and timeout
                        // failures. The leading "" turns a null message into the text null rather
                        // than passing null to the callback.
                        Log.e("POST-打印请求失败数据", "" + e.getMessage());
                        callBack.error("" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void postParams(final String url, final Map<String, Object> reqParams, final NetWorkCallBak callBack) {
        // Same as post, except values keep their JSON types: a map from page to the Integer 1
        // gives {"page":1}, where post would send {"page":"1"}.
        String gsonString = new Gson().toJson(reqParams);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), gsonString);
        retrofitManager.getService()
                .post(url, requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.e("请求地址：" + url, "----请求参数" + new Gson().toJson(reqParams));
                    }

                    @Override
                    public void onNext(ResponseBody t) {
                        String resultBack;
                        try {
                            resultBack = t.string();
                            Log.e("POST-打印请求成功数据Body", "" + resultBack);
                            callBack.success(resultBack);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("POST-打印请求失败数据", "" + e.getMessage());
                        callBack.error("" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * post请求 Map含文件
     *
     * @param url          请求链接
     * @param reqParams    请求参数File
     * @param callBack     请求返回接口类
     */
    @Override
    public void postContainFile(final String url, final Map<String, RequestBody> reqParams, final NetWorkCallBak callBack) {
        // The parts map goes to Retrofit unchanged, so each part's media type and content come
        // from the RequestBody the caller built.
        retrofitManager.getService()
                .postContainFile(url, reqParams)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.e("请求地址：" + url, "----请求参数" + new Gson().toJson(reqParams));
                    }

                    @Override
                    public void onNext(ResponseBody t) {
                        String resultBack;
                        try {
                            resultBack = t.string();
                            Log.e("POST(带File文件)-打印请求成功数据", "" + resultBack);
                            callBack.success(resultBack);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("POST(带File文件)-打印请求失败数据", "" + e.getMessage());
                        callBack.error("" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * post请求 表单提交
     *
     * @param url          请求链接
     * @param reqParams    请求参数
     * @param callBack     请求返回接口类
     */
    @Override
    public void postForm(final String url, final Map<String, String> reqParams, final NetWorkCallBak callBack) {
        // Retrofit URL-encodes each entry as a name=value field joined by & in the body, so
        // {"a":"1","b":"2"} becomes a=1&b=2, in the map's iteration order.
        retrofitManager.getService()
                .postForm(url, reqParams)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.e("请求地址：" + url, "----请求参数" + new Gson().toJson(reqParams));
                    }

                    @Override
                    public void onNext(ResponseBody t) {
                        String resultBack;
                        try {
                            resultBack = t.string();
                            Log.e("POST(带File文件)-打印请求成功数据", "" + resultBack);
                            callBack.success(resultBack);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("POST(带File文件)-打印请求失败数据", "" + e.getMessage());
                        callBack.error("" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * get请求
     *
     * @param url          请求链接
     * @param reqParams    请求参数Map
     * @param callBack     请求返回接口类
     */
    @Override
    public void get(final String url, final Map<String, String> reqParams, final NetWorkCallBak callBack) {
        // The entries are appended as URL-encoded query parameters after any query already in url,
        // so {"page":"2"} turns a path into path?page=2.
        retrofitManager.getService()
                .get(url, reqParams)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.e("请求地址：" + url, "----请求参数" + new Gson().toJson(reqParams));
                    }

                    @Override
                    public void onNext(ResponseBody t) {
                        String resultBack;
                        try {
                            resultBack = t.string();
                            Log.e("GET-打印请求成功数据Body", "" + resultBack);
                            callBack.success(resultBack);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("GET-打印请求失败数据", "" + e.getMessage());
                        callBack.error("" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * get请求
     *
     * @param url          请求链接
     * @param callBack     请求返回接口类
     */
    @Override
    public void get(String url, final NetWorkCallBak callBack) {
        // Identical to the parameterized get except that onSubscribe logs nothing, so this request
        // leaves no address line in the log.
        retrofitManager.getService()
                .get(url)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody t) {
                        String resultBack;
                        try {
                            resultBack = t.string();
                            Log.e("GET-打印请求成功数据Body", "" + resultBack);
                            callBack.success(resultBack);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("GET-打印请求失败数据", "" + e.getMessage());
                        callBack.error("" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
