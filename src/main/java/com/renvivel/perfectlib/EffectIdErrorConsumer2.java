/*
 * Sends each error from an RxJava stream, cast to Throwable, together with its EffectIdCallback to
 * PhotoMakeupEngine.dispatch.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class EffectIdErrorConsumer2 implements Consumer {
    private final PhotoMakeup.EffectIdCallback callback;

    private EffectIdErrorConsumer2(PhotoMakeup.EffectIdCallback callback) {
        this.callback = callback;
    }

    public static Consumer create(PhotoMakeup.EffectIdCallback callback) {
        return new EffectIdErrorConsumer2(callback);
    }

    @Override
    public void accept(Object error) throws Exception {
        // Error half of a pair with EffectIdListConsumer2, which delivers the effect ID list to
        // the same callback type.
        PhotoMakeupEngine.dispatch(callback, (Throwable) error);
    }
}
