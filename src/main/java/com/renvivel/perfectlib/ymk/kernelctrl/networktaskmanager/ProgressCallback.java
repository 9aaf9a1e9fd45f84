package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.MakeupDownloads.DownloadMakeupHandle;

class ProgressCallback extends com.renvivel.common.guava.LoggingFutureCallback<java.io.File> {

    final DownloadMakeupHandle handle;

    ProgressCallback(DownloadMakeupHandle handle) {
        this.handle = handle;
    }

    /**
     * One inner file counts as done from the base class's final hook, after success or failure
     * alike.
     */
    @Override
    public void onFinally() {
        handle.progressTracker.onInnerFileDone();
    }
}
