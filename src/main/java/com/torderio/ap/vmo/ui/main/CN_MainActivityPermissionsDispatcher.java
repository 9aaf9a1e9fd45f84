/*
 * Runs initDeviceId on a CN_MainActivity only once the four listed runtime permissions are held.
 * initDeviceIdWithCheck either calls it at once or asks for all four with request code 1. The
 * activity must pass the permission result back through onRequestPermissionsResult, which calls
 * initDeviceId only when every entry in grantResults is granted.
 */
package com.torderio.ap.vmo.ui.main;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class CN_MainActivityPermissionsDispatcher {
    /**
     * Matched in onRequestPermissionsResult; results for any other request code are ignored.
     */
    private static final int REQUEST_INITDEVICEID = 1;

    private static final String[] PERMISSION_INITDEVICEID =
            new String[]{"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.MODIFY_AUDIO_SETTINGS"};

    private CN_MainActivityPermissionsDispatcher() {
    }

    static void initDeviceIdWithCheck(CN_MainActivity target) {

        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INITDEVICEID)) {
            target.initDeviceId();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_INITDEVICEID, REQUEST_INITDEVICEID);
        }
    }

    static void onRequestPermissionsResult(CN_MainActivity target, int requestCode, int[] grantResults) {

        switch (requestCode) {
            case REQUEST_INITDEVICEID:
                if ((PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_INITDEVICEID))) {

                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.initDeviceId();
                }
                break;
        }
    }

}
