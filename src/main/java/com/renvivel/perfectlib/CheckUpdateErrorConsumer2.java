/*
 * Error handler for an RxJava update check: it keeps one CheckNeedToUpdateCallback from create and
 * passes it, with each received error cast to Throwable, to LookHandler.handleCheckUpdateError,
 * which decides how the callback is told.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class CheckUpdateErrorConsumer2 implements Consumer {
    private final LookHandler.CheckNeedToUpdateCallback checkNeedToUpdateCallback;

    private CheckUpdateErrorConsumer2(LookHandler.CheckNeedToUpdateCallback checkNeedToUpdateCallback) {
        this.checkNeedToUpdateCallback = checkNeedToUpdateCallback;
    }

    public static Consumer create(LookHandler.CheckNeedToUpdateCallback callback) {
        return new CheckUpdateErrorConsumer2(callback);
    }

    @Override
    public void accept(Object obj) {
        LookHandler.handleCheckUpdateError(this.checkNeedToUpdateCallback, (Throwable) obj);
    }
}
