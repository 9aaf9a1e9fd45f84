/*
 * Lazily built client on skinAnalyzerBaseUrl, used unformatted because that template has no %s
 * slot. It fetches the offline configuration for the app name vmo. The reply is parsed straight
 * into SplashTips, without the BaseResponse wrapper.
 */
package com.torderio.ap.vmo.http;

import com.torderio.ap.vmo.model.SplashTips;

import io.reactivex.Observable;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class SplashApi extends ApiConfig {

    private SplashEndpoints endpoints;

    private static SplashApi instance;

    private SplashApi() {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(skinAnalyzerBaseUrl)
                .client(httpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(new EmptyBodyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        endpoints = retrofit.create(SplashEndpoints.class);
    }


    public static SplashApi getInstance() {

        if (instance == null) {
            instance = new SplashApi();
        }
        return instance;
    }

    public Observable<SplashTips> getSplashTips() {
        return endpoints.getOfflineConfig("vmo");
    }
}
