/*
 * Copies app data subdirectories into a dump folder, and turns on verbose logging according to a
 * DebugConfig. createDumpTask runs DumpAction on the io scheduler, and DumpAction calls
 * copyDataDir off the main thread for each enabled category.
 */
package com.renvivel.perfectlib.internal;

import android.os.Build;
import android.util.Log;

import com.renvivel.common.PfCommon;
import com.renvivel.common.concurrent.ThreadChecks;
import com.renvivel.common.logger.LogController;
import com.renvivel.common.utility.FileUtils;
import com.renvivel.perfectlib.ymk.SdkApplication;

import java.io.File;
import java.io.IOException;

public final class DebugDumper {

    public static io.reactivex.Completable createDumpTask() {
        return io.reactivex.Completable.fromAction(DumpAction.getInstance())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /* package */ static void copyDataDir(String dir, String newDir) throws IOException {
        ThreadChecks.assertWorkerThread();

        File dataDir = null;
        // Use the device-protected data directory when the context is device protected.
        if (Build.VERSION.SDK_INT >= 24 && SdkApplication.getInstance().isDeviceProtectedStorage()) {
            dataDir = new File(SdkApplication.getInstance().getApplicationInfo().deviceProtectedDataDir);
        } else {
            dataDir = new File(SdkApplication.getInstance().getApplicationInfo().dataDir);
        }
        File _dir = new File(dataDir, dir);
        File _newDir = new File(newDir, dir);
        // Copies only when the source exists and mkdirs creates the target now. mkdirs returns
        // false for a folder that already exists, so an existing target is left unfilled.
        if (_dir.exists() && _newDir.mkdirs()) {
            FileUtils.copy(_dir, _newDir);
        }
    }

    public static void applyConfig(DebugConfig debugConfig) {
        if (debugConfig.logcat) {
            LogController.enableLogcat(true);
            LogController.setLogcatLevel(Log.VERBOSE);
        }

        if (debugConfig.file) {
            // Disabling before enabling means the file logger is set up again, with the external
            // files directory as its target.
            LogController.disableFileLogger();
            LogController.enableFileLogger(PfCommon.getContext().getExternalFilesDir(null));
            LogController.setFileLoggerLevel(Log.VERBOSE);
        }
    }
}
