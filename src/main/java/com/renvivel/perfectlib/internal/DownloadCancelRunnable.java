/*
 * Adapts a Downloader to a Runnable that logs the handle, cancels it, then logs its isCancelled
 * result. DownloadTaskCancelable uses it to wrap the cancel in a Disposable.
 */
package com.renvivel.perfectlib.internal;

import com.renvivel.common.network.Downloader;
import com.renvivel.common.utility.Logger;

/* package */ final class DownloadCancelRunnable implements Runnable {

    private final Downloader handle;

    private DownloadCancelRunnable(Downloader handle) {
        this.handle = handle;
    }

    public static Runnable create(Downloader handle) {
        return new DownloadCancelRunnable(handle);
    }

    @Override
    public void run() {
        Logger.debug("DownloadTaskCancelable", "[toDisposable] cancel handle=" + handle);
        handle.cancel();

        Logger.debug("DownloadTaskCancelable", "[toDisposable] cancel handle=" + handle + "handle.isCancelled()=" + handle.isCancelled());
    }
}
