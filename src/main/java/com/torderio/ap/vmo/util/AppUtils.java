package com.torderio.ap.vmo.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.model.device.UpdateDeviceIdResponse;

import java.util.UUID;

import mk.download.common.CommonDialog;
import mk.download.versionupdate.DownloadCallback;
import mk.download.versionupdate.VersionDownloadHelper;

/**
 * The app's build facts (region, version, keys), the user's language, the device's description
 * and the update prompt.
 */
public class AppUtils {

    /**
     * This build is the China app (application id com.torderio.vmo.cn).
     */
    private static final String REGION = "cn";

    public static String getRegion() {
        return REGION;
    }

    /**
     * Regions other than China offer a choice of language (zh, en, ms) on first start.
     */
    public static boolean isMultipleLanguageRegion() {
        return !"cn".equals(getRegion());
    }

    /**
     * The language the user chose (zh, en or ms); until one is chosen, Chinese in China and
     * English elsewhere.
     */
    public static String getLanguage() {
        String language = PreferencesUtil.getStringFromPreferences("language");
        if (StringUtils.isBlank(language)) {
            language = "cn".equals(getRegion()) ? "zh" : "en";
        }
        return language;
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * True in a debuggable (development) build: analytics then go to the test report suite and
     * the mini program opens its preview version.
     */
    public static boolean getRumTimeStatus(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * The Bugly app id from the manifest's meta-data BUGLY_APPID; null when there is none, and
     * crash reporting then stays off.
     */
    public static String getBuglyAppId(Context context) {
        return getMetaData(context, "BUGLY_APPID");
    }

    /**
     * The TingYun licence key from the manifest's meta-data TINGYUN_APP_KEY; null when there is
     * none.
     */
    public static String getTingYunAppKey(Context context) {
        return getMetaData(context, "TINGYUN_APP_KEY");
    }

    private static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null || metaData.get(key) == null) {
                return null;
            }
            return String.valueOf(metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * This install's own id, made once and kept in the preferences under "uuid". The server
     * registers the device under it.
     */
    public static String getDeviceId(Context context) {
        String uuid = PreferencesUtil.getStringFromPreferences("uuid");
        if (StringUtils.isBlank(uuid)) {
            uuid = UUID.randomUUID().toString();
            PreferencesUtil.saveDataToPreferences("uuid", uuid);
        }
        return uuid;
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOSName() {
        return "Android";
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The localized text for an error code the app knows, else the server's message.
     */
    public static String getErrorMessage(Context context, String errorCode, String message) {
        if (errorCode == null) {
            return message;
        }
        switch (errorCode) {
            case "100058":
                return context.getString(R.string.error_message_code_wrong);
            case "100048":
            case "100069":
                return context.getString(R.string.error_message_binded);
            case "100071":
                return context.getString(R.string.error_message_too_often);
            case "110012":
                return context.getString(R.string.error_message_account_not_exist);
            case "110013":
                return context.getString(R.string.error_message_registered);
            default:
                return message;
        }
    }

    /**
     * Offers the update the device registration named. With clientStatus FORBIDDEN this version
     * may no longer be used: the prompt cannot be dismissed. Confirming downloads the new version
     * from updateUrl and installs it. No update URL, no prompt.
     */
    public static void checkUpdate(final Activity activity, final UpdateDeviceIdResponse response) {
        if (activity == null || activity.isFinishing() || response == null
                || StringUtils.isBlank(response.getUpdateUrl())) {
            return;
        }
        final boolean forbidden = "FORBIDDEN".equalsIgnoreCase(response.getClientStatus());
        String message = forbidden
                ? activity.getString(R.string.app_update_forbidden) + "\n" + activity.getString(R.string.app_update_forbidden_des)
                : activity.getString(R.string.app_update_title) + "\n" + activity.getString(R.string.app_update_available);
        CommonDialog.Builder builder = new CommonDialog.Builder(activity);
        builder.setMessage(message);
        builder.setPositiveButton(activity.getString(R.string.apk_sure_btn_txt), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!forbidden) {
                    dialog.dismiss();
                }
                new VersionDownloadHelper.Builder(activity)
                        .setUrl(response.getUpdateUrl())
                        .setAppName(activity.getString(R.string.app_name))
                        .setPackageName(activity.getPackageName())
                        .setShowDialog(true)
                        .setInstallWhenDone(true)
                        .build()
                        .download(new DownloadCallback() {
                            @Override
                            public void downloadStart() {
                            }

                            @Override
                            public void downloadProgress(long currentSize, long totalSize) {
                            }

                            @Override
                            public void downloadSuccess(String path) {
                            }

                            @Override
                            public void downloadFailed() {
                            }

                            @Override
                            public void downloadCancel() {
                            }
                        });
            }
        });
        if (!forbidden) {
            builder.setNegativeButton(activity.getString(R.string.app_update_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        CommonDialog dialog = builder.create();
        dialog.setCancelable(!forbidden);
        dialog.setCanceledOnTouchOutside(!forbidden);
        dialog.show();
    }
}
