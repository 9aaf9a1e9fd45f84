/*
 * Logs the end of a multi-part download: the elapsed time since startNanos and the URI on success,
 * or the error with the URI on failure.
 */
package com.renvivel.common.downloader;

import com.renvivel.common.guava.LoggingFutureCallback;
import com.renvivel.common.utility.Logger;

import java.util.concurrent.TimeUnit;

class TaskLoggingCallback extends LoggingFutureCallback<MultiPartTaskManager.DownloadResult> {
    final MultiPartTaskManager manager;
    final long startNanos;

    TaskLoggingCallback(MultiPartTaskManager manager, long startNanos) {
        this.manager = manager;
        this.startNanos = startNanos;
    }

    @Override
    public void onSuccess(MultiPartTaskManager.DownloadResult result) {
        long elapsed = System.nanoTime() - startNanos;
        // Example: 2,500,000,000 ns since startNanos logs elapsedMs=2500. toMillis truncates, so
        // 2,500,999 ns logs 2.
        long elapsedMs = TimeUnit.NANOSECONDS.toMillis(elapsed);
        Logger.debug("MultiPartTaskManager", "[start#" + manager.taskId + "] end elapsedMs=" + elapsedMs + ", downloadUri=" + manager.downloadUri);
    }

    @Override
    public void onFailure(Throwable t) {
        Logger.error("MultiPartTaskManager", "[start#" + manager.taskId + "] failed downloadUri=" + manager.downloadUri, t);
    }
}
