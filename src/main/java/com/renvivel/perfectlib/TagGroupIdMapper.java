/*
 * Stateless singleton Function that extracts the guid from each GenericTagGuid item by calling
 * getGuid() directly, without going through TagHandler.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class TagGroupIdMapper implements Function {
    private static final TagGroupIdMapper INSTANCE = new TagGroupIdMapper();

    private TagGroupIdMapper() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object group) {
        // Items of any other type fail the cast.
        return ((com.renvivel.perfectlib.ymk.database.ymk.generictag.GenericTagGuid) group).getGuid();
    }
}
