/*
 * Callback set for a download's lifecycle: start, progress, pause, resume, completion,
 * cancellation and errors; NONE is a shared NoOpDownloadListener instance.
 */
package com.renvivel.common.network;

import com.renvivel.common.downloader.MultiPartTaskManager;

public interface DownloadListener
{
    void onStart();

    void onError(Throwable error);

    void onUpdate(MultiPartTaskManager.DownloadResult downloadResult);

    void onPause();

    void onResume();

    void onComplete();

    void onCancel();

    DownloadListener NONE = new NoOpDownloadListener();
}
