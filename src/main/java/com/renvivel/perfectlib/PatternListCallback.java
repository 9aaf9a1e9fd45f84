/*
 * Success-side consumer that holds one VtoObject.Callback. Each emitted list is passed, together
 * with that callback, to VtoPattern.PaletteMajor.notifySuccess. It pairs with
 * PatternErrorCallback, which routes failures to the same callback.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

import java.util.List;

final class PatternListCallback implements Consumer<List> {

    private final VtoObject.Callback callback;

    public static Consumer<List> of(final VtoObject.Callback callback) {
        return new PatternListCallback(callback);
    }

    private PatternListCallback(final VtoObject.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(final List patternList) {
        VtoPattern.PaletteMajor.notifySuccess(callback, patternList);
    }

}
