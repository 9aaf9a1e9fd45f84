/*
 * Defers one engine call on a bitmap until call() runs. The owner engine and the bitmap are
 * captured at creation, and call() hands both to PhotoMakeupEngine.access$4200, returning its
 * result unchanged.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;

final class ApplyBitmapCallable implements Callable
{
    private final PhotoMakeupEngine owner;
    private final Bitmap bitmap;

    private ApplyBitmapCallable(final PhotoMakeupEngine owner, final Bitmap bitmap)
    {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    public static Callable create(final PhotoMakeupEngine photoMakeupEngine, final Bitmap bitmap)
    {
        return new ApplyBitmapCallable(photoMakeupEngine, bitmap);
    }

    @Override
    public Object call()
    {
        return PhotoMakeupEngine.access$4200(this.owner, this.bitmap);
    }
}
