/*
 * Stateless singleton RxJava Function that converts each GenericTagGroup item through
 * TagHandler.convertGenericTagGroup.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class GenericTagConverter implements Function {
    /**
     * One shared instance is enough because the class holds no fields.
     */
    private static final GenericTagConverter INSTANCE = new GenericTagConverter();

    private GenericTagConverter() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object group) {
        return TagHandler.convertGenericTagGroup((com.renvivel.perfectlib.ymk.database.ymk.generictag.GenericTagGroup) group);
    }
}
