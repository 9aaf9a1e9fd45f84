/*
 * Logs the combined answer of the update check as it passes through; it does not change the value
 * the check emits.
 */
package com.renvivel.perfectlib;

import static com.renvivel.perfectlib.ProductMaskHelper.TAG;

import com.renvivel.common.utility.Logger;
import io.reactivex.functions.Consumer;

final class UpdateResultLogger implements Consumer<Boolean> {

    private static final UpdateResultLogger INSTANCE = new UpdateResultLogger();

    private UpdateResultLogger() {

    }

    static Consumer<Boolean> getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(final Boolean needToUpdate) {
        Logger.debug(TAG, "[checkNeedToUpdate] needToUpdate=" + needToUpdate);
    }

}
