/*
 * Turns an error from the mapping update stream into a callback failure: it logs the throwable and
 * hands ErrorRetriever.wrapNetworkError's result to onFailure. It is the error handler of the
 * subscription made in ProductMappingUtility.enableMapping.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.internal.ErrorRetriever;
import io.reactivex.functions.Consumer;

final class FailureConsumer implements Consumer<Throwable> {
    private final PerfectLib.EnableMappingModeCallback callback;

    private FailureConsumer(PerfectLib.EnableMappingModeCallback callback) {
        this.callback = callback;
    }

    public static Consumer<Throwable> forCallback(PerfectLib.EnableMappingModeCallback callback) {
        return new FailureConsumer(callback);
    }

    @Override
    public void accept(Throwable throwable) {
        Logger.error(ProductMappingUtility.TAG, "product mapping update failed.", throwable);
        callback.onFailure(ErrorRetriever.wrapNetworkError(throwable));
    }
}
