/*
 * RxJava Consumer for the error path of a look-list load. It casts the received object to
 * Throwable and forwards it, with the stored callback, to LookHandler.onGetLooksError.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class GetListErrorConsumer2 implements Consumer {
    private final LookHandler.GetListCallback callback;

    private GetListErrorConsumer2( LookHandler.GetListCallback callback) {
        this.callback = callback;
    }

    public static Consumer create( LookHandler.GetListCallback callback) {
        return new GetListErrorConsumer2( callback);
    }

    @Override
    public void accept( Object obj) {
        LookHandler.onGetLooksError( callback, (Throwable)obj);
    }
}
