/*
 * The error counterpart of MakeupEffectBitmapConsumer: it keeps a MakeupEffect and an
 * ApplyCallback and passes them with the received Throwable to PhotoMakeupEngine.access$11300.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class MakeupEffectErrorConsumer implements Consumer {
    private final MakeupEffect effect;
    private final PhotoMakeup.ApplyCallback callback;

    private MakeupEffectErrorConsumer(MakeupEffect makeupEffect, PhotoMakeup.ApplyCallback applyCallback) {
        this.effect = makeupEffect;
        this.callback = applyCallback;
    }

    public static Consumer create(MakeupEffect makeupEffect, PhotoMakeup.ApplyCallback applyCallback) {
        return new MakeupEffectErrorConsumer(makeupEffect, applyCallback);
    }

    @Override
    public void accept(Object obj) {
        // The cast expects the Throwable that RxJava hands to error consumers.
        PhotoMakeupEngine.access$11300(this.effect, this.callback, (Throwable) obj);
    }
}
