/*
 * Passes each Throwable to MakeupCamInternal.collectFailure, along with a Guava ImmutableList and
 * a callback fixed at creation.
 */
package com.renvivel.perfectlib;

import com.google.common.collect.ImmutableList;
import io.reactivex.functions.Consumer;

final class FailureCollector implements Consumer<Throwable>
{
    /**
     * Shared by reference with whoever built this consumer; because the list is immutable, its
     * elements cannot change between failures.
     */
    private final ImmutableList collection;
    private final MakeupCam.Callback callback;

    private FailureCollector(final ImmutableList collection, final MakeupCam.Callback callback)
    {
        this.collection = collection;
        this.callback = callback;
    }

    public static Consumer create(final ImmutableList collection, final MakeupCam.Callback callback)
    {
        return new FailureCollector(collection, callback);
    }

    @Override
    public void accept(final Throwable throwable)
    {
        MakeupCamInternal.collectFailure(this.collection, this.callback, throwable);
    }
}
