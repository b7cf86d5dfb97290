/*
 * Declares the HTTP calls Retrofit turns into OkHttp requests. Each takes the full address through
 * @Url, which replaces the base URL when it is absolute, and returns the raw body as an Observable
 * that sends nothing until it is subscribed.
 */
package com.seldevo.stardream.mvp.model;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface RetrofitApi {


    @Headers("Content-type:application/json;charset=UTF-8")
    @POST
    Observable<ResponseBody> post(@Url String url, @Body RequestBody body);

    /**
     * Each map entry becomes one multipart part named by its key, and its RequestBody supplies the
     * content and media type.
     */
    @Multipart
    @POST
    Observable<ResponseBody> postContainFile(@Url String url, @PartMap Map<String, RequestBody> params);

    @GET
    Observable<ResponseBody> get(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Observable<ResponseBody> get(@Url String url);

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST
    Observable<ResponseBody> postForm(@Url String url, @FieldMap Map<String, String> params);


}
