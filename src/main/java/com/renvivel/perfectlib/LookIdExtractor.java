/*
 * Shared Guava Function with no state that maps each LookItem to what the static
 * LookHandler.extractLookId returns for it.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.look.LookResponse.LookItem;
import com.google.common.base.Function;

final class LookIdExtractor implements Function {
    private static final LookIdExtractor INSTANCE = new LookIdExtractor();

    private LookIdExtractor() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object obj) {
        // The input must be a LookItem, or the cast throws ClassCastException.
        return LookHandler.extractLookId((LookItem) obj);
    }
}
