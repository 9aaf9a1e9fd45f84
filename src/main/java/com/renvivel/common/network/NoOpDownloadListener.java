/*
 * Every DownloadListener callback here has an empty body, so handing out this listener makes all
 * download events have no effect.
 */
package com.renvivel.common.network;

import com.renvivel.common.downloader.MultiPartTaskManager;

/**
 * Ignores every event; shared as DownloadListener.NONE.
 */
final class NoOpDownloadListener implements DownloadListener
{
    @Override
    public void onStart()
    {
    }

    /**
     * Errors are dropped without being logged, unlike RxObservers.logging.
     */
    @Override
    public void onError(Throwable error)
    {
    }

    @Override
    public void onUpdate(MultiPartTaskManager.DownloadResult downloadResult)
    {
    }

    @Override
    public void onPause()
    {
    }

    @Override
    public void onResume()
    {
    }

    @Override
    public void onComplete()
    {
    }

    @Override
    public void onCancel()
    {
    }
}
