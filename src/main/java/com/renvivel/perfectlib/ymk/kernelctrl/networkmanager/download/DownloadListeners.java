/*
 * Supplies download listeners: one shared listener that ignores every callback, and a per-task
 * listener that reports start, completion and failure as DownloadLookEvent analytics events. Each
 * event carries the task id as the look GUID and the file size.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.download;

import com.renvivel.common.downloader.MultiPartTaskManager;
import com.renvivel.common.network.DownloadListener;
import com.renvivel.perfectlib.ymk.clflurry.DownloadLookEvent;

import java.util.concurrent.TimeUnit;

public final class DownloadListeners {

    /**
     * The empty base lets subclasses override only the callbacks they report.
     */
    private static class NoOpDownloadListener implements DownloadListener {

        @Override
        public void onStart() {

        }

        @Override
        public void onUpdate(MultiPartTaskManager.DownloadResult result) {

        }

        @Override
        public void onError(Throwable throwable) {

        }

        @Override
        public void onPause() {

        }

        @Override
        public void onResume() {

        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onCancel() {

        }
    }

    /**
     * Sends DownloadLookEvent events tagged with taskId and fileSize. Completion reports
     * nothing until onStart has set startNanos.
     */
    private static class ClflurryDownloadListener extends NoOpDownloadListener {

        private final String taskId;
        private final long fileSize;
        private final DownloadLookEvent.LookSource tracker;
        /**
         * Zero means the download has not started or its completion was already reported;
         * onComplete checks this.
         */
        private long startNanos;
        /**
         * Volatile, so a cancel written on one thread is seen by later callbacks on another.
         */
        private volatile boolean cancelled;

        private ClflurryDownloadListener(String taskId, long fileSize, DownloadLookEvent.LookSource tracker) {
            this.taskId = taskId;
            this.fileSize = fileSize;
            this.tracker = tracker;
        }

        @Override
        public void onStart() {
            // The timestamp is taken before the event is sent, so the completion duration includes
            // the time spent sending.
            startNanos = System.nanoTime();
            new DownloadLookEvent.Builder(DownloadLookEvent.DownloadStage.START_DOWNLOAD, tracker)
                    .setDuration(fileSize)
                    .setLookGuid(taskId)
                    .setSuccess(!cancelled)
                    .send();
        }

        @Override
        public void onComplete() {
            // A completion with no recorded start, or a repeated completion, sends nothing.
            if (startNanos == 0)
                return;
            new DownloadLookEvent.Builder(DownloadLookEvent.DownloadStage.COMPLETE_DOWNLOAD, tracker)
                    .setDuration(fileSize)
                    .setLookGuid(taskId)
                    .setDurationMs(TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanos))
                    .setSuccess(!cancelled)
                    .send();
            // The handle's persist step calls onComplete again after the file download's own call.
            startNanos = 0;
        }

        @Override
        public void onCancel() {
            cancelled = true;
        }

        @Override
        public void onError(Throwable throwable) {
            // After a cancel, errors send no event, so a cancelled download is not reported as a
            // failure.
            if (cancelled)
                return;
            new DownloadLookEvent.Builder(DownloadLookEvent.DownloadStage.FAIL_DOWNLOAD, tracker)
                    .setDuration(fileSize)
                    .setLookGuid(taskId)
                    .setSuccess(cancelled)
                    .send();
        }
    }

    /**
     * It keeps no state, so one instance serves every caller.
     */
    public static final DownloadListener noOpListener = new NoOpDownloadListener();

    /**
     * Each call returns a new listener, because each listener holds its own start time and cancel
     * flag.
     */
    public static DownloadListener createListener(DownloadLookEvent.LookSource tracker, String taskId, long fileSize) {
        return new ClflurryDownloadListener(taskId, fileSize, tracker);
    }
}
