/*
 * RxJava Consumer that receives the Boolean outcome of an update check. It forwards that value,
 * with the callback stored at creation, to LookHandler.onCheckNeedToUpdateResult.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class UpdateCheckConsumer implements Consumer {
    private final LookHandler.CheckNeedToUpdateCallback callback;

    private UpdateCheckConsumer( LookHandler.CheckNeedToUpdateCallback callback) {
        this.callback = callback;
    }

    public static Consumer create( LookHandler.CheckNeedToUpdateCallback callback) {
        return new UpdateCheckConsumer( callback);
    }

    @Override
    public void accept( Object obj) {
        LookHandler.onCheckNeedToUpdateResult( callback, (Boolean)obj);
    }
}
