/*
 * Guava function that maps an extract directory to an array of file pairs through
 * DownloadMakeupHandle.mapFile, using the handle bound at creation.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.common.network.Pair2.FilePair;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.MakeupDownloads.DownloadMakeupHandle;

import java.io.File;

final class FileFunction implements com.google.common.base.Function<java.io.File, FilePair[]> {

    private final DownloadMakeupHandle handle;

    private FileFunction(DownloadMakeupHandle handle) {
        this.handle = handle;
    }

    public static com.google.common.base.Function<File, FilePair[]> create(DownloadMakeupHandle handle) {
        return new FileFunction(handle);
    }

    @Override
    public FilePair[] apply(java.io.File extractDir) {
        // The array is returned directly rather than through a future, so a Guava transform that
        // applies this step completes with it.
        return DownloadMakeupHandle.mapFile(handle, extractDir);
    }
}
