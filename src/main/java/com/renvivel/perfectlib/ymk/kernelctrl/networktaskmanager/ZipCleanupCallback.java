/*
 * Guava callback that deletes downloaded files once a file future settles. It always deletes after
 * a failure, and after a success only when the handle uses the cache.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.MakeupDownloads.DownloadMakeupHandle;

class ZipCleanupCallback extends com.renvivel.common.guava.LoggingFutureCallback<java.io.File> {

    final DownloadMakeupHandle handle;
    final java.io.File file;

    ZipCleanupCallback(DownloadMakeupHandle handle, java.io.File file) {
        this.handle = handle;
        this.file = file;
    }

    @Override
    public void onSuccess(java.io.File result) {
        if (handle.useCache) {
            deleteFiles();
        }
    }

    @Override
    public void onFailure(Throwable t) {
        deleteFiles();
    }

    private void deleteFiles() {
        // request.getFuture().get() blocks until the request finishes. If it throws, the error is
        // logged and the second file is still deleted.
        if (handle.request != null) {
            try {
                com.renvivel.common.utility.FileUtils.delete((java.io.File) handle.request.getFuture().get());
            } catch (Throwable t) {
                com.renvivel.common.utility.Logger.error("DownloadMakeupHandle", "delete zip file failed", t);
            }
        }
        // Each delete has its own try block, so a failure in one cannot skip the other.
        if (file != null) {
            try {
                com.renvivel.common.utility.FileUtils.delete(file);
            } catch (Throwable t) {
                com.renvivel.common.utility.Logger.error("DownloadMakeupHandle", "delete zip file failed", t);
            }
        }
    }
}
