/*
 * Keeps one eagerly created instance that sets up the shared UploadServiceImpl for the current
 * platform and region and starts uploads through it. configure() can be called directly; otherwise
 * upload() calls it on first use while the service is still unset.
 */
package com.torderio.ap.vmo.http.upload;

import android.text.TextUtils;

import com.torderio.ap.vmo.MainApplication;
import com.torderio.ap.vmo.http.ApiConfig;
import com.torderio.ap.vmo.util.AppUtils;
import com.mk.upload.UploadServiceImpl;
import com.mk.upload.callback.UploadHandler;
import com.mk.upload.util.Logger;
import com.tencent.bugly.crashreport.CrashReport;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class StorageUploader {
    private static StorageUploader instance = new StorageUploader();
    private UploadServiceImpl uploader;

    private StorageUploader() {

    }


    public static StorageUploader getInstance() {
        return instance;
    }

    public StorageUploader configure() {

        String environment = "dev";

        // Only the four known names are matched, ignoring case. For example, "QA" becomes "qa",
        // while an unrecognized value keeps the default "dev".
        switch (ApiConfig.platform.toLowerCase()) {
            case "dev":
                environment = "dev";
                break;
            case "qa":
                environment = "qa";
                break;
            case "uat":
                environment = "uat";
                break;
            case "prod":
                environment = "prod";
                break;
        }

        uploader = (UploadServiceImpl) UploadServiceImpl.getInstance(MainApplication.getInstance().getApplicationContext());
        // Regions containing "cn", and the prod and uat environments, are configured by
        // environment name. Every other case gets a storage-auth URL whose host includes the
        // environment, for example qa. Both branches use the same client name, which ends with the
        // region.
        if(AppUtils.getRegion().contains("cn")||environment.equals("prod")||environment.equals("uat")){
            uploader.configure("SkinAnalyzerNative-Android-"+AppUtils.getRegion(), environment);
        }else {
            URL url = null;
            try {
                url = new URL(String.format("https://storage-api.%s.platform.example/v1/ex/storageauth", environment));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            uploader.configureWithUrl("SkinAnalyzerNative-Android-"+AppUtils.getRegion(),url);
        }

        Logger.debug = false;
        return instance;
    }

    public String upload(List<String> sourcePaths, UploadHandler handler) {
        if (uploader == null) {
            configure();
        }

        // taskId stays null if uploader.upload throws, and that null is returned. On failure the
        // handler gets onError with the task ID, or an empty string if none was assigned, and is
        // still registered under that ID. The exception is also reported through CrashReport.
        String taskId = null;
        try {
            taskId = uploader.upload(sourcePaths);
            if (handler != null) {
                uploader.registerListener(taskId, handler);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (handler != null) {
                handler.onError(TextUtils.isEmpty(taskId) ? "" : taskId);
                uploader.registerListener(TextUtils.isEmpty(taskId) ? "" : taskId, handler);
            }

            CrashReport.postCatchedException(e);
        }

        return taskId;

    }
}
