/*
 * Delivers each emitted List, with the stored ProductIdCallback, to PhotoMakeupEngine.dispatch.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;
import java.util.List;

final class ProductIdListConsumer2 implements Consumer {
    private final PhotoMakeup.ProductIdCallback callback;

    private ProductIdListConsumer2(PhotoMakeup.ProductIdCallback callback) {
        this.callback = callback;
    }

    public static Consumer create(PhotoMakeup.ProductIdCallback callback) {
        return new ProductIdListConsumer2(callback);
    }

    @Override
    public void accept(Object productIds) throws Exception {
        // A raw List cast: unlike EffectIdListConsumer2 it names no element type, and here only
        // the List type is checked.
        PhotoMakeupEngine.dispatch(callback, (List) productIds);
    }
}
