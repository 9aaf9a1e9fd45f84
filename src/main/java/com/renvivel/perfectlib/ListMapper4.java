/*
 * Maps each emitted value, uncast, through PhotoMakeupEngine.getModels together with a List fixed
 * at creation.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;
import java.util.List;

final class ListMapper4 implements Function {
    private final List list;

    private ListMapper4(final List list) {
        this.list = list;
    }

    public static Function create(final List list) {
        return new ListMapper4(list);
    }

    @Override
    public Object apply(final Object e) throws Exception {
        // The stored list goes first and the emitted value second.
        return PhotoMakeupEngine.getModels(list, e);
    }
}
