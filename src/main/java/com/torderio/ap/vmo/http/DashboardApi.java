/*
 * Lazily creates one dashboard API object whose Retrofit base URL comes from the ApiConfig
 * templates, then exposes the ad list for three fixed placements. The superclass constructor runs
 * first, so apiBaseUrl and vmoBaseUrl are already filled when they are formatted here.
 */
package com.torderio.ap.vmo.http;

import com.torderio.ap.vmo.model.BaseResponse;
import com.torderio.ap.vmo.model.dashboard.AdsBean;
import com.torderio.ap.vmo.util.AppUtils;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class DashboardApi extends ApiConfig {

    private static AdsEndpoints endpoints;
    private static DashboardApi instance;
    private static String dashboardUrl;

    private DashboardApi() {

        if (AppUtils.getRegion().equals("cn")) {
            dashboardUrl = String.format(apiBaseUrl, "dashboard");
        } else {
            dashboardUrl = String.format(vmoBaseUrl, "dashboard");
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(dashboardUrl)
                .client(httpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(new EmptyBodyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        endpoints = retrofit.create(AdsEndpoints.class);

    }


    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static DashboardApi getInstance() {

        if (instance == null) {
            instance = new DashboardApi();
        }
        return instance;
    }

    /**
     * Each of the three getters differs only in the position value it sends to v1/ads.
     */
    public Observable<BaseResponse<List<AdsBean>>> getLoadingAds() {
        return endpoints.getAds("LOADINGPAGE");
    }

    public Observable<BaseResponse<List<AdsBean>>> getHomeAds() {
        return endpoints.getAds("HOMEPAGE");
    }

    public Observable<BaseResponse<List<AdsBean>>> getProductAds() {
        return endpoints.getAds("PRODUCT");
    }
}
