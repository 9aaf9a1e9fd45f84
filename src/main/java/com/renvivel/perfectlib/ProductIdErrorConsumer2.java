/*
 * Sends each Throwable from an RxJava stream, with the stored ProductIdCallback, to
 * PhotoMakeupEngine.dispatch.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class ProductIdErrorConsumer2 implements Consumer {
    private final PhotoMakeup.ProductIdCallback callback;

    private ProductIdErrorConsumer2(PhotoMakeup.ProductIdCallback callback) {
        this.callback = callback;
    }

    public static Consumer create(PhotoMakeup.ProductIdCallback callback) {
        return new ProductIdErrorConsumer2(callback);
    }

    @Override
    public void accept(Object error) throws Exception {
        // Error counterpart of ProductIdListConsumer2; the cast selects the Throwable overload of
        // dispatch.
        PhotoMakeupEngine.dispatch(callback, (Throwable) error);
    }
}
