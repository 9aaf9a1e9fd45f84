/*
 * Forwards each Bitmap it receives to PhotoMakeupEngine.access$7800, along with the apply callback
 * bound at creation.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import io.reactivex.functions.Consumer;

final class BitmapConsumer implements Consumer
{
    private final PhotoMakeup.ApplyCallback callback;

    private BitmapConsumer(final PhotoMakeup.ApplyCallback applyCallback)
    {
        this.callback = applyCallback;
    }

    public static Consumer create(final PhotoMakeup.ApplyCallback applyCallback)
    {
        return new BitmapConsumer(applyCallback);
    }

    @Override
    public void accept(final Object o)
    {
        // A null argument passes this cast, and any other non-Bitmap object throws
        // ClassCastException.
        PhotoMakeupEngine.access$7800(this.callback, (Bitmap) o);
    }
}
