/*
 * Mapping step that takes each emitted String and returns what LookHandler.findLookId gives for it
 * and the LookHandler bound at creation, passing the handler explicitly to a static method.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class LookIdFunction implements Function {
    private final LookHandler lookHandler;

    private LookIdFunction(LookHandler lookHandler) {
        this.lookHandler = lookHandler;
    }

    public static Function create(LookHandler handler) {
        return new LookIdFunction(handler);
    }

    @Override
    public Object apply(Object obj) {
        return LookHandler.findLookId(this.lookHandler, (String) obj);
    }
}
