/*
 * Asks for the splash screen's runtime permissions and turns the outcome into a call to either
 * onPermissionsGranted or onPermissionsDenied on the activity. requestPermissions either reports
 * success at once or starts the system request with code 0. The activity must then pass the result
 * to handlePermissionResult, which acts only on that same code.
 */
package com.torderio.ap.vmo.ui.splash;

import android.Manifest;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SplashPermissions {

    private final static String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.MODIFY_AUDIO_SETTINGS};

    static void requestPermissions(SplashActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            activity.onPermissionsGranted();
        } else {
            // The request code 0 must match the check in handlePermissionResult, or the result is
            // ignored.
            ActivityCompat.requestPermissions(activity, permissions, 0);
        }
    }

    static void handlePermissionResult(SplashActivity act, int requestCode, int[] grantResults) {
        // Results with any other request code are ignored, and the activity gets no callback for
        // them.
        if (requestCode == 0) {
            // For apps targeting below M, the grant array is not relied on, and the actual
            // permission state is checked instead.
            if (PermissionUtils.getTargetSdkVersion(act) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(act, permissions)) {
                act.onPermissionsDenied();
            } else {
                // Every entry must be granted, so one refusal among the four permissions counts as
                // denied.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    act.onPermissionsGranted();
                } else {
                    act.onPermissionsDenied();
                }
            }
        }
    }
}
