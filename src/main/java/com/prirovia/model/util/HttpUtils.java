/*
 * Builds the networking stack: OkHttp clients that share one timeout, and a Retrofit instance on
 * the token-intercepted client that turns the ApiService interface into a callable proxy. Every
 * call creates new objects, so a caller that wants one shared client or service must keep the
 * returned instance itself.
 */
package com.prirovia.model.util;

import com.prirovia.model.api.ApiService;
import com.prirovia.model.constant.DefaultConstant;
import com.prirovia.model.converter.StringConverterFactory;
import com.prirovia.model.interceptor.TokenInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpUtils {
    private HttpUtils(){}

    /**
     * 获取okhttp
     */
    public static OkHttpClient getOkHttpClient() {
        // This client has no interceptors, and its connect, read and write timeouts are each
        // DefaultConstant.TIMEOUT seconds.
        return new OkHttpClient.Builder().connectTimeout(DefaultConstant.TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DefaultConstant.TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DefaultConstant.TIMEOUT, TimeUnit.SECONDS).build();
    }

    /**
     * 获取okhttp
     */
    public static OkHttpClient getTaskOkHttpClient() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // At level NONE this logging interceptor passes requests through without writing anything.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        return new OkHttpClient.Builder()
                .connectTimeout(DefaultConstant.TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DefaultConstant.TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DefaultConstant.TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(new TokenInterceptor())
                .addInterceptor(interceptor)
                .build();
    }

    /**
     * 注入retrofit
     */
    public static Retrofit provideRetrofit() {
        // Retrofit tries converter factories in the order they were added, so
        // StringConverterFactory gets the first chance at each type before Gson. The base URL
        // comes from the prirovia.api.url system property, and it needs a trailing slash or
        // Retrofit rejects it.
        return new Retrofit.Builder()
                .client(getTaskOkHttpClient())
                .baseUrl(System.getProperty("prirovia.api.url", "https://api.example/"))
                .addConverterFactory(StringConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * 注入http请求接口
     */
    public static ApiService provideApiService() {
        return provideRetrofit().create(ApiService.class);
    }
}
