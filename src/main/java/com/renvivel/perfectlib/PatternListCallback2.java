/*
 * Success-side consumer that holds one VtoObject.Callback. Each emitted list is passed, together
 * with that callback, to VtoPattern.PatternMajor.notifySuccess. It pairs with
 * PatternErrorCallback2, which routes failures to the same callback.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

import java.util.List;

final class PatternListCallback2 implements Consumer<List> {

    private final VtoObject.Callback callback;

    public static Consumer<List> of(final VtoObject.Callback callback) {
        return new PatternListCallback2(callback);
    }

    private PatternListCallback2(final VtoObject.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(final List patternList) {
        VtoPattern.PatternMajor.notifySuccess(callback, patternList);
    }

}
