package com.torderio.ap.vmo.http.splunktrack;

import com.torderio.ap.vmo.model.device.EmptyResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface HttpTraceBinService {

    /**
     * AP埋点上报地址
     *
     * @param map 参数集合
     * @return data
     */
    @GET("https://analytics-ap.example/")
    Call<EmptyResponse> pushTrackAP(@QueryMap Map<String, String> map);

    /**
     * CN埋点上报地址
     *
     * @param map 参数集合
     * @return data
     */
    @GET("https://analytics-cn.example/")
    Call<EmptyResponse> pushTrackCN(@QueryMap Map<String, String> map);
}
