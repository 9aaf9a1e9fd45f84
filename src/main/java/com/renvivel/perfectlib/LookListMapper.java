/*
 * Shared stateless RxJava Function that casts each element to a List and maps it through
 * LookHandler.mapUpdatableLooks.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;
import java.util.List;

final class LookListMapper implements Function {
    private static final LookListMapper INSTANCE = new LookListMapper();

    private LookListMapper() { }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply( Object obj) {
        return LookHandler.mapUpdatableLooks( (List)obj);
    }
}
