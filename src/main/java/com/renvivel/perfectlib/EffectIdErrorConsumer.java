/*
 * Routes a Throwable to MakeupCamInternal.onEffectIdsError with the EffectIdCallback bound at
 * creation; EffectIdListConsumer handles the success side with the same callback type.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class EffectIdErrorConsumer implements Consumer<Throwable>
{
    private final MakeupCam.EffectIdCallback callback;

    private EffectIdErrorConsumer(final MakeupCam.EffectIdCallback callback)
    {
        this.callback = callback;
    }

    public static Consumer create(final MakeupCam.EffectIdCallback callback)
    {
        return new EffectIdErrorConsumer(callback);
    }

    @Override
    public void accept(final Throwable throwable)
    {
        MakeupCamInternal.onEffectIdsError(this.callback, throwable);
    }
}
