/*
 * Builds one shared Retrofit service for the whole app. Its OkHttp client first moves each request
 * to another scheme, host and port when a server system property holds a parseable URL. At network
 * level it then adds the locally saved user token as an access_token header. getInstance creates
 * the manager lazily under a lock, and getService hands the RetrofitApi to the request model.
 */
package com.seldevo.stardream.mvp.model;

import android.text.TextUtils;

import com.seldevo.stardream.utils.SPUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 注释: Retrofit管理类
 *
 */
public class RetrofitManager {


    private volatile static RetrofitManager retrofitManager = null;        //管理器
    private Retrofit retrofit;                                      //retrofit 框架
    private RetrofitApi apiService;                                        //请求地址接口


    /**
     * Double-checked locking: the volatile field lets the unlocked check see a fully built
     * manager, and the second check inside the lock keeps two racing threads from each building
     * one.
     */
    public static RetrofitManager getInstance() {
        if (retrofitManager == null) {
            synchronized (RetrofitManager.class) {
                if (retrofitManager == null) {
                    retrofitManager = new RetrofitManager();
                }
            }
        }
        return retrofitManager;
    }

    public RetrofitManager() {
        initRetrofitManager();
    }

    private void initRetrofitManager() {
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                //每次网络请求添加本地保存的token。

                String token = SPUtils.getInstance().getString("user_token","");
                // The token is read on every network attempt, so a token saved after login applies
                // to the next request without rebuilding the client. With no token, the request
                // goes out with no access_token header.
                if(TextUtils.isEmpty(token)){
                    return chain.proceed(original);
                }else {
                    Request request = original.newBuilder()
                            .header("access_token", token)
                            .build();
                    return chain.proceed(request);
                }
            }
        };

        //设置了 stardream.server（如 http://127.0.0.1:8080）时，所有请求都发往该服务器，路径和参数不变
        final HttpUrl server = HttpUrl.parse(System.getProperty("stardream.server", ""));
        Interceptor serverInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                // The property is parsed only once, when the manager is built, so setting it later
                // has no effect. When it is unset or unparseable, requests pass through unchanged.
                // With it set, the path and query are kept and only the scheme, host and port
                // change.
                if (server == null) {
                    return chain.proceed(original);
                }
                HttpUrl url = original.url().newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
                return chain.proceed(original.newBuilder().url(url).build());
            }
        };

        // serverInterceptor is an application interceptor, so it runs once per call before any
        // retry. The token interceptor runs on each request actually sent, after the URL has been
        // rewritten.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)          //设置超时
                .addInterceptor(serverInterceptor)
                .retryOnConnectionFailure(true)                  //请求失败后重试
                .addNetworkInterceptor(interceptor)
                .build();
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl("http://api.app.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        apiService = retrofit.create(RetrofitApi.class);
    }

    public RetrofitApi getService() {
        return apiService;
    }



}
