/*
 * Defers MakeupCamInternal.runEffectTask for one MakeupEffect on a given camera instance until
 * call is invoked, so the work runs on the invoking thread.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class EffectCallable implements Callable
{
    private final MakeupCamInternal makeupCam;
    private final MakeupEffect effect;

    private EffectCallable(final MakeupCamInternal makeupCam, final MakeupEffect effect)
    {
        this.makeupCam = makeupCam;
        this.effect = effect;
    }

    public static Callable create(final MakeupCamInternal makeupCam, final MakeupEffect effect)
    {
        return new EffectCallable(makeupCam, effect);
    }

    @Override
    public Object call() throws Exception
    {
        // Both arguments were fixed in create; call reads nothing except these fields.
        return MakeupCamInternal.runEffectTask(this.makeupCam, this.effect);
    }
}
