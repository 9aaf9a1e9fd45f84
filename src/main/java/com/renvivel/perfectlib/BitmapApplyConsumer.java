/*
 * An RxJava success consumer that holds one ApplyCallback and, for each emitted Bitmap, passes the
 * callback and the bitmap to PhotoMakeupEngine.access$9300.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import io.reactivex.functions.Consumer;

final class BitmapApplyConsumer implements Consumer {
    private final PhotoMakeup.ApplyCallback callback;

    private BitmapApplyConsumer(PhotoMakeup.ApplyCallback applyCallback) {
        this.callback = applyCallback;
    }

    public static Consumer create(PhotoMakeup.ApplyCallback applyCallback) {
        return new BitmapApplyConsumer(applyCallback);
    }

    @Override
    public void accept(Object obj) {
        // The emitted value is cast to Bitmap, so this consumer fits only streams whose items are
        // bitmaps.
        PhotoMakeupEngine.access$9300(this.callback, (Bitmap) obj);
    }
}
