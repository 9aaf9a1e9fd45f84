package com.renvivel.perfectlib;

import android.graphics.Bitmap;

/**
 * DownloadAndApplyCallback whose four methods, the two progress reports, failure and success, all
 * do nothing, so every notification is dropped.
 */
final class NoOpDownloadAndApplyCallback implements PhotoMakeup.DownloadAndApplyCallback
{
    @Override
    public void applyProgress(final double n)
    {
    }

    @Override
    public void downloadProgress(final double n)
    {
    }

    @Override
    public void onFailure(final Throwable t)
    {
    }

    @Override
    public void onSuccess(final Bitmap bitmap)
    {
    }
}
