/*
 * Maps a Bitmap to whatever PhotoMakeupEngine.access$4500 returns for it and the AtomicReference
 * captured at creation. Every mapped value therefore works against the same shared reference
 * object.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import io.reactivex.functions.Function;

import java.util.concurrent.atomic.AtomicReference;

final class BitmapReferenceMapper implements Function
{
    private final AtomicReference reference;

    private BitmapReferenceMapper(final AtomicReference atomicReference)
    {
        this.reference = atomicReference;
    }

    public static Function create(final AtomicReference atomicReference)
    {
        return new BitmapReferenceMapper(atomicReference);
    }

    @Override
    public Object apply(final Object o)
    {
        // The returned Object becomes the mapped value passed downstream.
        return PhotoMakeupEngine.access$4500(this.reference, (Bitmap) o);
    }
}
