/*
 * Success-side consumer that holds one VtoObject.Callback. Each emitted list is passed, together
 * with that callback, to VtoPattern.SubPalette.notifySuccess. It pairs with PatternErrorCallback3,
 * which routes failures to the same callback.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

import java.util.List;

final class PatternListCallback3 implements Consumer<List> {

    private final VtoObject.Callback callback;

    public static Consumer<List> of(final VtoObject.Callback callback) {
        return new PatternListCallback3(callback);
    }

    private PatternListCallback3(final VtoObject.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(final List patternList) {
        VtoPattern.SubPalette.notifySuccess(callback, patternList);
    }

}
