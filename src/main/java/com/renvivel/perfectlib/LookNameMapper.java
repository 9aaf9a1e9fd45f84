/*
 * Shared stateless RxJava Function that treats each element as a String GUID and maps it through
 * LookHandler.mapNoLookGuid.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class LookNameMapper implements Function {
    private static final LookNameMapper INSTANCE = new LookNameMapper();

    private LookNameMapper() { }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply( Object obj) {
        return LookHandler.mapNoLookGuid( (String)obj);
    }
}
