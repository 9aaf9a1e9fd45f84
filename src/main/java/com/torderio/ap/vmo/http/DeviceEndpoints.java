/*
 * Retrofit interface for device registration, device id update and the survey calls, all returning
 * the shared BaseResponse wrapper.
 */
package com.torderio.ap.vmo.http;

import com.torderio.ap.vmo.model.BaseResponse;
import com.torderio.ap.vmo.model.device.CreateDeviceRequest;
import com.torderio.ap.vmo.model.device.CreateDeviceResponse;
import com.torderio.ap.vmo.model.device.UpdateDeviceIdResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DeviceEndpoints {

    @POST("v1/device")
    Observable<BaseResponse<CreateDeviceResponse>> createDevice(@Body CreateDeviceRequest request);

    /**
     * {deviceid} is replaced by the previous device id, and the body carries the new device data.
     */
    @POST("v1/device/{deviceid}")
    Observable<BaseResponse<UpdateDeviceIdResponse>> updateDeviceId(@Path("deviceid") String lastDeviceId, @Body CreateDeviceRequest request);

    @GET("v1/survey")
    Observable<BaseResponse<String>> getSurvey(@Query("deviceId")String deviceId);

    /**
     * A PUT that carries the device id only as a query parameter and sends no body.
     */
    @PUT("v1/survey/answer")
    Observable<BaseResponse<String>> submitSurveyAnswer(@Query("deviceId")String deviceId);

}
