/*
 * Error counterpart of LookInfosWithGuidsConsumer: it takes the same callback type and forwards
 * each throwable with it to LookHandler.handleLookInfosWithGuidsError.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class LookInfosWithGuidsErrorConsumer implements Consumer {
    private final LookHandler.GetLookInfosWithGuidsCallback getLookInfosWithGuidsCallback;

    private LookInfosWithGuidsErrorConsumer(LookHandler.GetLookInfosWithGuidsCallback getLookInfosWithGuidsCallback) {
        this.getLookInfosWithGuidsCallback = getLookInfosWithGuidsCallback;
    }

    /**
     * Success and error handlers are built by separate factories; passing one callback to both
     * routes both outcomes to it.
     */
    public static Consumer create(LookHandler.GetLookInfosWithGuidsCallback callback) {
        return new LookInfosWithGuidsErrorConsumer(callback);
    }

    @Override
    public void accept(Object obj) {
        LookHandler.handleLookInfosWithGuidsError(this.getLookInfosWithGuidsCallback, (Throwable) obj);
    }
}
