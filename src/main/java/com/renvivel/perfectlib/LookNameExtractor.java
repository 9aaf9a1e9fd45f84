/*
 * Shared Guava Function with no state that maps each LookItem to what the static
 * LookHandler.getLookName returns for it.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.look.LookResponse.LookItem;
import com.google.common.base.Function;

final class LookNameExtractor implements Function {
    private static final LookNameExtractor INSTANCE = new LookNameExtractor();

    private LookNameExtractor() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object obj) {
        // An input that is not a LookItem throws ClassCastException at the cast.
        return LookHandler.getLookName((LookItem) obj);
    }
}
