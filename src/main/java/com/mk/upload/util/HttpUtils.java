/*
 * Provides small HTTP helpers: guessing a MIME type from a file name, checking whether mobile or
 * Wi-Fi is connected, and computing a two-decimal upload percentage.
 */
package com.mk.upload.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.UnsupportedEncodingException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.net.URLEncoder;

public class HttpUtils {

    public static String getMimeType(String filename) {
        FileNameMap filenameMap = URLConnection.getFileNameMap();
        String contentType = null;
        try {
            // The name is URL-encoded before lookup. An unknown extension yields null and falls
            // back to application/octet-stream.
            contentType = filenameMap.getContentTypeFor(URLEncoder.encode(filename, "UTF-8"));
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (contentType == null) {
            contentType = "application/octet-stream";
        }
        return contentType;
    }


    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivity = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mobNetInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // If either network type has no info on this device, the method reports available without
        // checking the other.
        if (mobNetInfo == null || wifiNetInfo == null) {
            return true;
        }
        return mobNetInfo.isConnected() || wifiNetInfo.isConnected();
    }

    public static float percentage(int progress,int max){
        if(progress>max){
            return 0;
        }
        // Scaling by 10000, truncating and then dividing by 100 keeps two decimals: 1234 of 5000
        // gives 2468, then 24.68. Progress above max returns 0.
        return (int)(progress*10000d/max)*1.f/100;
    }

}
