/*
 * Obtains a device identifier for the app and keeps it in sync with a server, trying three sources
 * in order: a Device row in the local database, a device.txt file in a VMO folder on external
 * storage, and finally a new registration request built from app, hardware and OS details.
 * initDeviceId picks the source, and requestUpdateDevice and requestCreateDevice send their
 * request through DeviceApi and HttpClient. On success they store the returned ID in
 * MainApplication and the database, and registration also writes it to the file. Results reach the
 * rest of the app only as broadcasts: a complete action on success, or an error action carrying a
 * message.
 */
package com.torderio.ap.vmo.util;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.torderio.ap.vmo.MainApplication;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.db.DbManager;
import com.torderio.ap.vmo.http.DeviceApi;
import com.torderio.ap.vmo.http.HttpClient;
import com.torderio.ap.vmo.model.BaseResponse;
import com.torderio.ap.vmo.model.device.CreateDeviceRequest;
import com.torderio.ap.vmo.model.device.CreateDeviceResponse;
import com.torderio.ap.vmo.model.device.Device;
import com.torderio.ap.vmo.model.device.EnvironmentBean;
import com.torderio.ap.vmo.model.device.UpdateDeviceIdResponse;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

import retrofit2.HttpException;

public class DeviceUtil {

    /**
     * Single shared instance, created by the first instance call and never replaced, so the
     * Context passed to any later call is ignored.
     */
    private static DeviceUtil mDeviceUtil;
    /**
     * Context from the first instance call; every broadcast, string lookup and device-info query
     * in this class goes through it.
     */
    private Context mContext;

    /**
     * 以单例模式创建该类
     */
    public static synchronized DeviceUtil instance(Context context) {
        // The method is synchronized on the class, so two threads calling at once cannot each
        // create an instance.
        if (mDeviceUtil == null) {
            mDeviceUtil = new DeviceUtil(context);
        }
        return mDeviceUtil;
    }

    /**
     * Private, so instance() is the only way to get an object.
     */
    private DeviceUtil(Context context) {
        this.mContext = context;
    }

    /**
     * Set from the stored Device row, or from AppUtils just before a registration request is sent.
     */
    String mDeviceId;
    /**
     * Device row loaded or created by initDeviceId; it stays null when initDeviceId falls through
     * to registration.
     */
    Device mDevice;
    /**
     * Handler bound to the Looper of the thread that creates this instance; a message with what 0
     * runs initDeviceId on that thread, and any other value does nothing.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what == 0) {
                // get device id
                initDeviceId();

            }
            // Returning false lets the Handler's own handleMessage run too; it is not overridden
            // here, so nothing more happens.
            return false;
        }
    });

    /**
     * 初始化Device
     */
    public void initDeviceId() {
        // 先取本地的deviceId
        mDevice = DbManager.getInstance().querySingle2(Device.class);

        // A database row takes priority, and its ID is published to MainApplication at once so the
        // ID is available before the server answers.
        if (null != mDevice) {
            mDeviceId = mDevice.getDeviceId();
            MainApplication.getInstance().setDeviceId(mDevice.getDeviceId());
            // 有则调用更新deviceId接口
            requestUpdateDevice(mDevice);
        } else {

            // With no row, the ID is read from the external-storage file, which saveDeviceId2File
            // writes after a successful registration.
            String deviceId = readDeviceIdFromSD();

            if (!TextUtils.isEmpty(deviceId)) {
                MainApplication.getInstance().setDeviceId(deviceId);

                // The ID read from the file is saved as a new row, so the next initDeviceId takes
                // the database branch.
                Device device = new Device();
                device.setDeviceId(deviceId);
                device.save();
                mDevice = device;
                // 有则调用更新deviceId接口
                requestUpdateDevice(device);
            } else {
                // 无则调用注册deviceId接口
                mDeviceId = AppUtils.getDeviceId(mContext);
                // When AppUtils gives a blank ID, no request is sent, no ID is published and no
                // broadcast goes out.
                if (!StringUtils.isBlank(mDeviceId)) {
                    requestCreateDevice();
                }
            }
        }
    }

    /**
     * 注册
     */
    public void requestCreateDevice() {

        // The request body is built anew on each call by getCreateDeviceRequest.
        Observable<BaseResponse<CreateDeviceResponse>> observable =
                DeviceApi.getInstance().createDevice(getCreateDeviceRequest());
        HttpClient.getInstance().subscribe(observable, new Observer<BaseResponse<CreateDeviceResponse>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                // Only an HttpException with a status other than 404 is inspected further; network
                // failures and 404s are only logged.
                CLog.e(MainApplication.appTag, "requestCreateDevice onError:" + e.getMessage(), e);
                if (e instanceof HttpException) {
                    HttpException exception = (HttpException) e;
                    if (exception.code() != 404) {
                        Gson gson = new Gson();
                        try {
                            // The error body is parsed with Gson as a BaseResponse; a failure to
                            // read or parse it lands in the catch below and sends no broadcast.
                            BaseResponse response = (BaseResponse) NBSGsonInstrumentation.fromJson(gson, exception.response().errorBody().string(), BaseResponse.class);
                            if (null != response && null != response.getResponseStatus()
                                    && !StringUtils.isBlank(response.getResponseStatus().getErrorCode())) {
                                // These two error codes send a localized string filled with the
                                // app version name and OS version; any other code sends the server
                                // message if it is not blank, and otherwise nothing.
                                if (response.getResponseStatus().getErrorCode().equals("100003")
                                        || response.getResponseStatus().getErrorCode().equals("100007")) {
                                    sendErrorBroadcast(mContext.getResources().getString(R.string.app_update_app_os_invalid, AppUtils.getAppVersionName(mContext), AppUtils.getOSVersion()));
                                } else if (StringUtils.isNotBlank(response.getResponseStatus().getMessage())) {
                                    sendErrorBroadcast(response.getResponseStatus().getMessage());
                                }
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(BaseResponse<CreateDeviceResponse> stringProviderPage) {
                // A response without data or with a blank device ID is ignored, and no broadcast
                // is sent.
                if (stringProviderPage != null && stringProviderPage.getData() != null
                        && StringUtils.isNotBlank(stringProviderPage.getData().getDeviceID())) {
                    CLog.d(MainApplication.appTag, "requestCreateDevice onNext:" + stringProviderPage);
                    CreateDeviceResponse response = stringProviderPage.getData();
                    // 记录deviceId
                    MainApplication.getInstance().setDeviceId(response.getDeviceID());

                    // Saved as a new row; initDeviceId only reaches registration when no row was
                    // found.
                    Device device = new Device();
                    device.setDeviceId(response.getDeviceID());
                    device.save();

                    // 如果有url，记录下来，用于后续升级操作
                    if (!StringUtils.isBlank(response.getUpdateUrl())) {
                        // The registration result is copied into an UpdateDeviceIdResponse row, so
                        // the update URL sits in the same table the update path reads.
                        UpdateDeviceIdResponse updateDeviceIdResponse = new UpdateDeviceIdResponse();
                        updateDeviceIdResponse.setDeviceID(response.getDeviceID());
                        updateDeviceIdResponse.setErrorCode(response.getErrorCode());
                        updateDeviceIdResponse.setMessage(response.getMessage());
                        updateDeviceIdResponse.setClientStatus(response.getClientStatus());
                        updateDeviceIdResponse.setUpdateUrl(response.getUpdateUrl());
                        // The environment server is copied only when both objects carry an
                        // environment object.
                        if (updateDeviceIdResponse.getEnvironment() != null && response.getEnvironment() != null) {
                            updateDeviceIdResponse.getEnvironment().setServer(response.getEnvironment().getServer());
                        }
                        updateDeviceIdResponse.save();
                    }
                    // The file is written before the success broadcast, so a later initDeviceId
                    // that finds no database row can still recover this ID.
                    saveDeviceId2File(response.getDeviceID());
                    // 发送注册成功广播
                    sendCompleteBroadcast();
                }
            }
        });
    }

    /**
     * 更新
     */
    public void requestUpdateDevice(Device device) {

        // The stored ID names the target device in the request, and the body is the same one
        // registration uses.
        Observable<BaseResponse<UpdateDeviceIdResponse>> observable =
                DeviceApi.getInstance().updateDeviceId(device.getDeviceId(), getCreateDeviceRequest());
        HttpClient.getInstance().subscribe(observable, new Observer<BaseResponse<UpdateDeviceIdResponse>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(Throwable e) {

                // Error handling matches requestCreateDevice: only non-404 HTTP errors are parsed,
                // and they may produce an error broadcast.
                if (e instanceof HttpException) {
                    HttpException exception = (HttpException) e;
                    if (exception.code() != 404) {
                        Gson gson = new Gson();
                        try {
                            BaseResponse response = (BaseResponse) NBSGsonInstrumentation.fromJson(gson, exception.response().errorBody().string(), BaseResponse.class);
                            if (null != response && null != response.getResponseStatus()
                                    && !StringUtils.isBlank(response.getResponseStatus().getErrorCode())) {
                                if (response.getResponseStatus().getErrorCode().equals("100003")
                                        || response.getResponseStatus().getErrorCode().equals("100007")) {
                                    sendErrorBroadcast(mContext.getResources().getString(R.string.app_update_app_os_invalid, AppUtils.getAppVersionName(mContext), AppUtils.getOSVersion()));
                                } else if (StringUtils.isNotBlank(response.getResponseStatus().getMessage())) {
                                    sendErrorBroadcast(response.getResponseStatus().getMessage());
                                }
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(BaseResponse<UpdateDeviceIdResponse> result) {

                // A response without data or without a device ID is dropped, and the Device row
                // and broadcasts are left untouched.
                if (result != null && result.getData() != null
                        && StringUtils.isNotBlank(result.getData().getDeviceID())) {

                    UpdateDeviceIdResponse zeroClientResponse = result.getData();

                    // querySingle2 returns the previously stored response, or null if none is
                    // stored.
                    UpdateDeviceIdResponse updateDeviceIdResponse = DbManager.getInstance()
                            .querySingle2(UpdateDeviceIdResponse.class);
                    if (updateDeviceIdResponse != null && zeroClientResponse != null) {
                        // 有之前的数据，就做update操作
                        if (StringUtils.isBlank(zeroClientResponse.getUpdateUrl())) {
                            // 如果没有url，就清除之前的数据
                            updateDeviceIdResponse.delete();
                            // With no update URL, the old row is deleted and the new response is
                            // saved as a whole.
                            zeroClientResponse.save();
                        } else {
                            // With a URL, the existing row is updated field by field in place
                            // instead of being replaced.
                            updateDeviceIdResponse.setDeviceID(zeroClientResponse.getDeviceID());
                            updateDeviceIdResponse.setErrorCode(zeroClientResponse.getErrorCode());
                            updateDeviceIdResponse.setMessage(zeroClientResponse.getMessage());
                            updateDeviceIdResponse.setClientStatus(zeroClientResponse.getClientStatus());
                            updateDeviceIdResponse.setUpdateUrl(zeroClientResponse.getUpdateUrl());
                            if (updateDeviceIdResponse.getEnvironment() != null && zeroClientResponse.getEnvironment() != null) {
                                updateDeviceIdResponse.getEnvironment().setServer(zeroClientResponse.getEnvironment().getServer());
                            }
                            updateDeviceIdResponse.update();
                        }
                    } else {

                        // With no previous row, both tables are emptied first so that no older
                        // environment rows remain; if this fails the error is printed and the new
                        // response is still saved.
                        try {
                            DbManager.getInstance().deleteAll(UpdateDeviceIdResponse.class);
                            DbManager.getInstance().deleteAll(EnvironmentBean.class);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (null != zeroClientResponse) {
                            zeroClientResponse.save();
                        }
                    }

                    // The server's ID replaces the one in MainApplication and in the Device row
                    // passed in, even when they differ.
                    UpdateDeviceIdResponse response = result.getData();
                    // 记录deviceId
                    MainApplication.getInstance().setDeviceId(response.getDeviceID());

                    device.setDeviceId(response.getDeviceID());
                    device.update();

                    // Sent for every accepted response, whichever storage branch ran.
                    sendCompleteBroadcast();
                }
            }
        });
    }

    /**
     * 发送注册或者更新deviceId失败广播
     */
    private void sendErrorBroadcast(String message) {
        // Receivers match on this action and read the text from the DEVICE_ID_ERROR extra, which
        // holds either the server message or the localized version notice.
        Intent intent = new Intent("DEVICE_SEND_ACTION_ERROR");
        intent.putExtra("DEVICE_ID_ERROR", message);
        mContext.sendBroadcast(intent);
    }

    /**
     * 发送注册或者更新deviceId成功广播
     */
    private void sendCompleteBroadcast() {
        // Sent after both a successful registration and a successful update, with no extras.
        Intent intent = new Intent("DEVICE_SEND_ACTION_COMPLETE");
        mContext.sendBroadcast(intent);
    }


    /**
     * 组装DeviceInfo
     */
    public CreateDeviceRequest getCreateDeviceRequest() {
        // Request body shared by registration and update; every field is read again on each call.
        CreateDeviceRequest params = new CreateDeviceRequest();
        CreateDeviceRequest.AppBean appBean = new CreateDeviceRequest.AppBean();
        // The app name is a fixed package string and is not read from the Context.
        appBean.setName("com.example.vmo");
        CLog.d(MainApplication.appTag, "AppUtils.getAppVersionName(this):" + AppUtils.getAppVersionName(mContext));
        appBean.setVersion(AppUtils.getAppVersionName(mContext));
        params.setApp(appBean);


        CreateDeviceRequest.DevBean devBean = new CreateDeviceRequest.DevBean();
        devBean.setManufacturer(AppUtils.getDeviceManufacturer());
        devBean.setModel(AppUtils.getDeviceModel());
        // The uuid is the same AppUtils ID that initDeviceId checks before it registers.
        devBean.setUuid(AppUtils.getDeviceId(mContext));
        devBean.setResWidth(ScreenUtils.getScreenWidth(mContext));
        devBean.setResHeight(ScreenUtils.getScreenHeight(mContext));
        params.setDev(devBean);

        CreateDeviceRequest.OsBean osBean = new CreateDeviceRequest.OsBean();
        osBean.setName(AppUtils.getOSName());

        String systemVersion = AppUtils.getOSVersion();
        // 系统版本为P时，按9处理

        if (StringUtils.isNotBlank(systemVersion) && systemVersion.toUpperCase().equals("P")) {
            osBean.setVersion("9");
        } else {
            osBean.setVersion(systemVersion);
        }

        params.setOs(osBean);


        CreateDeviceRequest.PushBean pushBean = new CreateDeviceRequest.PushBean(); // pushToken
        // The push token is the literal text pushToken.
        pushBean.setPushToken("pushToken");
        params.setEnv(pushBean);

        CLog.d(MainApplication.appTag, "getDeviceInfo params:" + params);
        return params;
    }

    /**
     * 保存deviceId到文件
     */
    private void saveDeviceId2File(String deviceId) {
        // Nothing is written unless external storage is mounted.
        String state = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            return;
        }
        // VMO folder under the external storage root, the same path readDeviceIdFromSD reads.
        String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "VMO";

        File dir = new File(path);

        if (!dir.exists()) {

            // mkdir creates only this one level and its result is not checked; any later write
            // failure ends in the IOException catch.
            dir.mkdir();

        }
        File file = new File(path, "device.txt");
        BufferedWriter bw = null;
        try {
            file.createNewFile();
            // FileWriter without append truncates the file, so it holds only the latest ID.
            bw = new BufferedWriter(new FileWriter(file));
            bw.write(deviceId);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The writer is closed in finally, so the file handle is released even after a failed
            // write.
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }
    /**
     * 从文件读取deviceId
     */
    private String readDeviceIdFromSD() {
        // Same path that saveDeviceId2File writes; a missing file returns an empty string, which
        // initDeviceId treats as no ID.
        String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "VMO" + File.separator + "device.txt";

        File file = new File(path);
        if (!file.exists()) {
            return "";
        }
        BufferedReader bfReader = null;
        try {
            StringBuilder stringBuilder = new StringBuilder();
            String deviceId;
            bfReader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            // Lines are joined with CRLF, so a file holding abc builds abc plus CRLF, which is
            // trimmed below back to abc.
            while ((deviceId = bfReader.readLine()) != null) {
                stringBuilder.append(deviceId);
                stringBuilder.append("\r\n");
            }
            // 去掉最后追加的换行符
            if (stringBuilder.length() >= 2) {
                // Removes the last two characters, which are the final CRLF; an empty file leaves
                // the builder empty, and an empty string is returned.
                stringBuilder.delete(stringBuilder.length() - 2, stringBuilder.length());
            }
            deviceId = stringBuilder.toString();
            Log.e("deviceId", deviceId);
            return deviceId;

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bfReader != null) {
                try {
                    bfReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an IOException, in which case initDeviceId goes on to registration.
        return "";
    }

}
