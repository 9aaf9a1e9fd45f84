package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.MakeupDownloader.DownloadMakeupHandle;

class ProgressCallback extends com.renvivel.common.guava.LoggingFutureCallback<java.io.File> {

    final DownloadMakeupHandle handle;

    ProgressCallback(DownloadMakeupHandle handle) {
        this.handle = handle;
    }

    /**
     * The tracker is finished from the base class's final hook, not from the success or failure
     * path.
     */
    @Override
    public void onFinally() {
        handle.progressTracker.finish();
    }
}
