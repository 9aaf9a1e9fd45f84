/*
 * An RxJava success consumer that pairs a MakeupEffect with an ApplyCallback and, for each emitted
 * Bitmap, calls PhotoMakeupEngine.access$11200 with all three.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import io.reactivex.functions.Consumer;

final class MakeupEffectBitmapConsumer implements Consumer {
    private final MakeupEffect effect;
    private final PhotoMakeup.ApplyCallback callback;

    private MakeupEffectBitmapConsumer(MakeupEffect makeupEffect, PhotoMakeup.ApplyCallback applyCallback) {
        this.effect = makeupEffect;
        this.callback = applyCallback;
    }

    public static Consumer create(MakeupEffect makeupEffect, PhotoMakeup.ApplyCallback applyCallback) {
        return new MakeupEffectBitmapConsumer(makeupEffect, applyCallback);
    }

    @Override
    public void accept(Object obj) {
        // No engine is captured, so the target works only from the effect, the callback and the
        // bitmap.
        PhotoMakeupEngine.access$11200(this.effect, this.callback, (Bitmap) obj);
    }
}
