/*
 * Guava async step that turns an extract directory into a future file by calling
 * DownloadMakeupHandle.processFile with the handle bound at creation.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.MakeupDownloads.DownloadMakeupHandle;

import java.io.File;

final class FileAsyncFunction implements com.google.common.util.concurrent.AsyncFunction<java.io.File, java.io.File> {

    private final DownloadMakeupHandle handle;

    private FileAsyncFunction(DownloadMakeupHandle handle) {
        this.handle = handle;
    }

    public static com.google.common.util.concurrent.AsyncFunction<File, File> create(DownloadMakeupHandle handle) {
        return new FileAsyncFunction(handle);
    }

    @Override
    public com.google.common.util.concurrent.ListenableFuture<java.io.File> apply(java.io.File extractDir) {
        // A transformAsync chain that uses this step waits on the returned future before its next
        // stage runs.
        return DownloadMakeupHandle.processFile(handle, extractDir);
    }
}
