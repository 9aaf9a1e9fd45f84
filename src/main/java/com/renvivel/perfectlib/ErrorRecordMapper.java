/*
 * Maps a Throwable through the static ContentPreloader.recordMapper and returns its result; the
 * one shared instance holds no state.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class ErrorRecordMapper implements Function {
    private static final ErrorRecordMapper instance = new ErrorRecordMapper();
    private ErrorRecordMapper() {}
    public static Function instance() { return instance; }

    @Override
    public Object apply(Object throwable) {
        return ContentPreloader.recordMapper((Throwable)throwable);
    }
}
