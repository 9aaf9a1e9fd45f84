/*
 * A download task that, in prepare, takes over its parent's byte range and its count of bytes
 * already copied, so the new attempt resumes where the parent stopped.
 */
package com.renvivel.common.downloader;

final class ContinuationTask extends DownloadTask {
    final DownloadTask parentTask;

    ContinuationTask(Builder factory, int attemptCount, int maxRetries, DownloadTask parentTask) {
        super(factory, attemptCount, maxRetries);
        this.parentTask = parentTask;
    }

    @Override
    void prepare() {
        copyStateFrom(parentTask);
    }
}
