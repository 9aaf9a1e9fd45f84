/*
 * Lazily built device API that formats apiBaseUrl with device for every region. It registers
 * devices, updates a device id, and fetches or answers the survey. The survey calls read the
 * device ID from the application each time they are called, so they follow any later change of
 * that ID.
 */
package com.torderio.ap.vmo.http;

import com.torderio.ap.vmo.MainApplication;
import com.torderio.ap.vmo.model.BaseResponse;
import com.torderio.ap.vmo.model.device.CreateDeviceRequest;
import com.torderio.ap.vmo.model.device.CreateDeviceResponse;
import com.torderio.ap.vmo.model.device.UpdateDeviceIdResponse;

import io.reactivex.Observable;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class DeviceApi extends ApiConfig {

    private static DeviceEndpoints endpoints;
    private static DeviceApi instance;

    private DeviceApi() {
        String deviceUrl = String.format(apiBaseUrl, "device");
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(deviceUrl)
                .client(httpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(new EmptyBodyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        endpoints = retrofit.create(DeviceEndpoints.class);
    }


    /**
     * Created on the first call; the ApiConfig constructor runs then and stores the platform it
     * reads.
     */
    public static DeviceApi getInstance() {

        if (instance == null) {
            instance = new DeviceApi();
        }
        return instance;
    }

    public Observable<BaseResponse<CreateDeviceResponse>> createDevice(CreateDeviceRequest request) {
        return endpoints.createDevice(request);
    }

    /**
     * lastDeviceId goes into the URL path and the request goes into the body.
     */
    public Observable<BaseResponse<UpdateDeviceIdResponse>> updateDeviceId(String lastDeviceId, CreateDeviceRequest request) {
        return endpoints.updateDeviceId(lastDeviceId, request);
    }

    public Observable<BaseResponse<String>> getSurvey() {
        String deviceId = MainApplication.getInstance().getDeviceID();
        return endpoints.getSurvey(deviceId);
    }

    public Observable<BaseResponse<String>> submitSurveyAnswer() {
        String deviceId = MainApplication.getInstance().getDeviceID();
        return endpoints.submitSurveyAnswer(deviceId);
    }

}
