/*
 * Runs initDeviceId on a SplashActivity once the four listed permissions are held, and calls
 * denied otherwise. initDeviceIdWithCheck calls it at once or requests the permissions with code
 * 0. onRequestPermissionsResult, fed by the activity, calls initDeviceId when every grant result
 * is granted and denied in every other case for that code.
 */
package com.torderio.ap.vmo.ui.splash;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SplashActivityPermissionsDispatcher {
    private static final int REQUEST_INITDEVICEID = 0;

    private static final String[] PERMISSION_INITDEVICEID =
            new String[]{"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.MODIFY_AUDIO_SETTINGS"};

    private SplashActivityPermissionsDispatcher() {
    }

    static void initDeviceIdWithCheck(SplashActivity target) {

        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INITDEVICEID)) {
            target.initDeviceId();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_INITDEVICEID, REQUEST_INITDEVICEID);
        }
    }

    static void onRequestPermissionsResult(SplashActivity target, int requestCode, int[] grantResults) {

        switch (requestCode) {
            case REQUEST_INITDEVICEID:
                // For a target SDK below 23, missing permissions are reported as denied regardless
                // of grantResults.
                if ((PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_INITDEVICEID))) {
                    target.denied();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.initDeviceId();
                } else {
                    target.denied();
                }
                break;
        }
    }

}
