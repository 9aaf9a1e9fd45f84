package com.renvivel.perfectlib;

import android.graphics.Bitmap;

/**
 * ApplyCallback whose failure, success and progress methods all do nothing, so passing it discards
 * every notification.
 */
final class NoOpApplyCallback implements PhotoMakeup.ApplyCallback
{
    @Override
    public void onFailure(final Throwable t)
    {
    }

    @Override
    public void onSuccess(final Bitmap bitmap)
    {
    }

    @Override
    public void progress(final double n)
    {
    }
}
