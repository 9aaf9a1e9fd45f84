/*
 * Hands an emitted List to MakeupCamInternal.onEffectIds together with the EffectIdCallback
 * captured at creation.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;
import java.util.List;

final class EffectIdListConsumer implements Consumer<List>
{
    private final MakeupCam.EffectIdCallback callback;

    private EffectIdListConsumer(final MakeupCam.EffectIdCallback callback)
    {
        this.callback = callback;
    }

    public static Consumer create(final MakeupCam.EffectIdCallback callback)
    {
        return new EffectIdListConsumer(callback);
    }

    @Override
    public void accept(final List ids)
    {
        // The list is raw-typed, so its element types are not checked here.
        MakeupCamInternal.onEffectIds(this.callback, ids);
    }
}
