/*
 * Sends a Throwable to MakeupCamInternal.onCollectedFailure, along with a Guava ImmutableList and
 * a callback fixed at creation.
 */
package com.renvivel.perfectlib;

import com.google.common.collect.ImmutableList;
import io.reactivex.functions.Consumer;

final class CollectedFailureConsumer implements Consumer<Throwable>
{
    /**
     * A Guava ImmutableList cannot be altered after it is built, so every failure handled by this
     * instance sees the same elements.
     */
    private final ImmutableList collection;
    private final MakeupCam.Callback callback;

    private CollectedFailureConsumer(final ImmutableList collection, final MakeupCam.Callback callback)
    {
        this.collection = collection;
        this.callback = callback;
    }

    public static Consumer create(final ImmutableList collection, final MakeupCam.Callback callback)
    {
        return new CollectedFailureConsumer(collection, callback);
    }

    @Override
    public void accept(final Throwable throwable)
    {
        MakeupCamInternal.onCollectedFailure(this.collection, this.callback, throwable);
    }
}
