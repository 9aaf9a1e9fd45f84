/*
 * RxJava Function that binds one List at creation and, for each incoming List, returns
 * LookHandler.transformLookList applied to both lists.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

import java.util.List;

final class ListTransformer implements Function {
    private final List list;

    private ListTransformer(List list) {
        this.list = list;
    }

    public static Function create(List list) {
        return new ListTransformer(list);
    }

    @Override
    public Object apply(Object obj) {
        // Argument order matters: the bound list goes first and the mapped value second.
        return LookHandler.transformLookList(this.list, (List) obj);
    }
}
