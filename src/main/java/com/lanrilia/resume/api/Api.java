/*
 * Builds and caches one Retrofit ApiService for each hostType. Each service uses an OkHttpClient
 * with 10-second connect and read timeouts, fastjson body conversion and RxJava call adapters.
 * getDefault is the only way in and returns the cached service. getCacheControl returns a fixed
 * header value.
 */
package com.lanrilia.resume.api;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.lanrilia.resume.global.AppConstant;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * 网络请求入口：每种 hostType 一个 Retrofit 服务，地址取自 AppConstant.API_HOST。
 */
public class Api {
    //超时时长，单位：秒
    private static final int TIME_OUT = 10;

    /**
     * Keyed by hostType and touched only inside the synchronized getDefault, so lookups and
     * inserts never interleave.
     */
    private static final Map<Integer, Api> sRetrofitManager = new HashMap<>();

    /**
     * The base URL this instance was built with, kept so getDefault can tell when
     * AppConstant.API_HOST has changed.
     */
    private final String host;
    private final ApiService apiService;

    private Api(String host) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(host)
                .addConverterFactory(new Retrofit2ConverterFactory())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        this.host = host;
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * @param hostType 1：用户、会员与内容接口；3：应用资源接口（两者同在 AppConstant.API_HOST）
     */
    public static synchronized ApiService getDefault(int hostType) {
        Api api = sRetrofitManager.get(hostType);
        // A cached service is rebuilt whenever its host differs from the current
        // AppConstant.API_HOST, so a changed host applies on the next call for that hostType.
        // Every new instance uses the same host whatever the hostType.
        if (api == null || !api.host.equals(AppConstant.API_HOST)) {
            api = new Api(AppConstant.API_HOST);
            sRetrofitManager.put(hostType, api);
        }
        return api.apiService;
    }

    //不使用缓存，每次都向服务器取最新数据
    public static String getCacheControl() {
        return "no-cache";
    }
}
