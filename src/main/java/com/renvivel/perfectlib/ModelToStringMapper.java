package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.model.MappingData.MappingRequest;
import io.reactivex.functions.Function;

/**
 * Maps a MappingRequest to its toString() result, for use as an RxJava Function.
 */
final class ModelToStringMapper implements Function {
    private static final ModelToStringMapper instance = new ModelToStringMapper();
    private ModelToStringMapper() {}
    public static Function instance() { return instance; }

    @Override
    public Object apply(Object model) {
        // A null input throws NullPointerException here, and input of another type throws
        // ClassCastException.
        return ((MappingRequest)model).toString();
    }
}
