package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.collect.ao;
import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

/**
 * Error handler that passes each failure to MakeupCamInternal.onCollectedFailure, together with
 * the collection and callback it was created with.
 */
final class CollectedFailureConsumer implements Consumer<Throwable>
{
    private final ao collection;
    private final MakeupCam.Callback callback;

    private CollectedFailureConsumer(final ao collection, final MakeupCam.Callback callback)
    {
        this.collection = collection;
        this.callback = callback;
    }

    public static Consumer create(final ao collection, final MakeupCam.Callback callback)
    {
        return new CollectedFailureConsumer(collection, callback);
    }

    @Override
    public void accept(final Throwable throwable)
    {
        // The same collection instance goes with every failure this consumer receives.
        MakeupCamInternal.onCollectedFailure(this.collection, this.callback, throwable);
    }
}
