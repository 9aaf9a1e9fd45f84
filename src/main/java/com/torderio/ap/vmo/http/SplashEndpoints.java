/*
 * Retrofit interface for one GET; the leading slash makes Retrofit resolve the path from the host
 * root.
 */
package com.torderio.ap.vmo.http;

import com.torderio.ap.vmo.model.SplashTips;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SplashEndpoints {

    @GET("/v1/system/offline_config")
    Observable<SplashTips> getOfflineConfig(@Query("appName") String appName);
}
