/*
 * Error counterpart of the guid-based update check: each throwable the stream signals is cast and
 * passed, with the callback fixed at creation, to LookHandler.handleCheckUpdateGuidsError.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class CheckUpdateGuidsErrorConsumer implements Consumer {
    private final LookHandler.CheckNeedToUpdateWithGuidsCallback checkNeedToUpdateWithGuidsCallback;

    private CheckUpdateGuidsErrorConsumer(LookHandler.CheckNeedToUpdateWithGuidsCallback checkNeedToUpdateWithGuidsCallback) {
        this.checkNeedToUpdateWithGuidsCallback = checkNeedToUpdateWithGuidsCallback;
    }

    /**
     * The constructor is private, so instances come only from here and each carries one callback.
     */
    public static Consumer create(LookHandler.CheckNeedToUpdateWithGuidsCallback callback) {
        return new CheckUpdateGuidsErrorConsumer(callback);
    }

    @Override
    public void accept(Object obj) {
        LookHandler.handleCheckUpdateGuidsError(this.checkNeedToUpdateWithGuidsCallback, (Throwable) obj);
    }
}
