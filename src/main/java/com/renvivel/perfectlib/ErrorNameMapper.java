/*
 * Captures a name and maps each Throwable through ContentPreloader.mapError(name, throwable), so
 * the mapped error can carry the name given at creation.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class ErrorNameMapper implements Function {
    private final String name;

    private ErrorNameMapper(String name) {
        this.name = name;
    }

    public static Function create(String name) {
        return new ErrorNameMapper(name);
    }

    @Override
    public Object apply(Object throwable) {
        return ContentPreloader.mapError(name, (Throwable)throwable);
    }
}
