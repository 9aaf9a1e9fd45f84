/*
 * Logs a failure of the sync under ProductMaskHelper's tag, including failures raised while
 * writing the database; the error itself still propagates to the sync's subscriber.
 */
package com.renvivel.perfectlib;

import static com.renvivel.perfectlib.ProductMaskHelper.TAG;

import com.renvivel.common.utility.Logger;
import io.reactivex.functions.Consumer;

final class SyncErrorLogger implements Consumer<Throwable> {

    private static final SyncErrorLogger INSTANCE = new SyncErrorLogger();

    private SyncErrorLogger() {

    }

    static Consumer<Throwable> getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(final Throwable throwable) {
        Logger.error(TAG, "[syncServer] failed", throwable);
    }

}
