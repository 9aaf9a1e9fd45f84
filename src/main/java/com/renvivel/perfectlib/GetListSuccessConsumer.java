/*
 * RxJava Consumer for the success path of a look-list load. Each emitted value is cast to a raw
 * List and passed, with the stored callback, to LookHandler.onGetLooksSuccess.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;
import java.util.List;

final class GetListSuccessConsumer implements Consumer {
    private final LookHandler.GetListCallback callback;

    private GetListSuccessConsumer( LookHandler.GetListCallback callback) {
        this.callback = callback;
    }

    public static Consumer create( LookHandler.GetListCallback callback) {
        return new GetListSuccessConsumer( callback);
    }

    @Override
    public void accept( Object obj) {
        LookHandler.onGetLooksSuccess( callback, (List)obj);
    }
}
