/*
 * Copies the databases, files and shared_prefs data folders that the current DebugConfig enables
 * into one timestamped folder under the external files path.
 */
package com.renvivel.perfectlib.internal;

import com.renvivel.perfectlib.ymk.SdkApplication;

import java.io.IOException;

/* package */ final class DumpAction implements io.reactivex.functions.Action {

    private static final DumpAction INSTANCE = new DumpAction();

    private DumpAction() {
    }

    public static io.reactivex.functions.Action getInstance() {
        return INSTANCE;
    }

    @Override
    public void run() throws IOException {
        // One folder per run, named with the current time in milliseconds, so repeated dumps don't
        // overwrite each other.
        String dir = SdkApplication.getExternalFilesDirPath() + "/" + "pf_dump_data_" + System.currentTimeMillis();

        if (DebugConfig.current.dumpDatabases) {
            DebugDumper.copyDataDir("databases", dir);
        }

        if (DebugConfig.current.dumpFiles) {
            DebugDumper.copyDataDir("files", dir);
        }

        if (DebugConfig.current.dumpPreferences) {
            DebugDumper.copyDataDir("shared_prefs", dir);
        }
    }
}
