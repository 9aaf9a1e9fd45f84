/*
 * Stateless singleton that converts a GenericTag through TagHandler.convertGenericTag. It
 * implements Guava's Function rather than RxJava's, so it fits Guava transforms.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Function;

final class GenericTagMapper implements Function {
    private static final GenericTagMapper INSTANCE = new GenericTagMapper();

    private GenericTagMapper() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object tag) {
        return TagHandler.convertGenericTag((com.renvivel.perfectlib.ymk.database.ymk.generictag.GenericTag) tag);
    }
}
