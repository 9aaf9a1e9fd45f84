/*
 * Delivers each emitted Bitmap to PhotoMakeupEngine.access$6700. The owner engine, a key string, a
 * shared AtomicReference and an apply callback are captured at creation. Only the bitmap varies
 * between calls; the other four arguments are the same for every accept().
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import io.reactivex.functions.Consumer;

import java.util.concurrent.atomic.AtomicReference;

final class ApplyResultConsumer implements Consumer
{
    private final PhotoMakeupEngine owner;
    private final String key;
    private final AtomicReference reference;
    private final PhotoMakeup.ApplyCallback callback;

    private ApplyResultConsumer(final PhotoMakeupEngine owner, final String s, final AtomicReference atomicReference, final PhotoMakeup.ApplyCallback applyCallback)
    {
        this.owner = owner;
        this.key = s;
        this.reference = atomicReference;
        this.callback = applyCallback;
    }

    public static Consumer create(final PhotoMakeupEngine photoMakeupEngine, final String s, final AtomicReference atomicReference, final PhotoMakeup.ApplyCallback applyCallback)
    {
        return new ApplyResultConsumer(photoMakeupEngine, s, atomicReference, applyCallback);
    }

    @Override
    public void accept(final Object o)
    {
        // A non-Bitmap value throws ClassCastException before access$6700 runs, while a null
        // passes the cast unchanged.
        PhotoMakeupEngine.access$6700(this.owner, this.key, this.reference, this.callback, (Bitmap) o);
    }
}
