/*
 * Retrofit interface for one GET call that returns the ad list for a placement, which is sent as
 * the position query parameter.
 */
package com.torderio.ap.vmo.http;

import com.torderio.ap.vmo.model.BaseResponse;
import com.torderio.ap.vmo.model.dashboard.AdsBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AdsEndpoints {

    @GET("v1/ads")
    Observable<BaseResponse<List<AdsBean>>> getAds(@Query("position") String position);
}
