/*
 * Logs a failure of the update check under ProductMaskHelper's tag; it only observes the error,
 * which still travels on to whoever subscribed to the check.
 */
package com.renvivel.perfectlib;

import static com.renvivel.perfectlib.ProductMaskHelper.TAG;

import com.renvivel.common.utility.Logger;
import io.reactivex.functions.Consumer;

final class CheckErrorLogger implements Consumer<Throwable> {

    private static final CheckErrorLogger INSTANCE = new CheckErrorLogger();

    private CheckErrorLogger() {

    }

    static Consumer<Throwable> getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(final Throwable throwable) {
        Logger.error(TAG, "[checkNeedToUpdate] failed", throwable);
    }

}
