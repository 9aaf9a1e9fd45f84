/*
 * An RxJava Function that maps each item by passing the captured engine and the item, without a
 * cast, to PhotoMakeupEngine.access$10200.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class EngineObjectFunction implements Function {
    private final PhotoMakeupEngine engine;

    private EngineObjectFunction(PhotoMakeupEngine photoMakeupEngine) {
        this.engine = photoMakeupEngine;
    }

    public static Function create(PhotoMakeupEngine photoMakeupEngine) {
        return new EngineObjectFunction(photoMakeupEngine);
    }

    @Override
    public Object apply(Object obj) {
        // No cast is applied, so this function accepts items of any type.
        return PhotoMakeupEngine.access$10200(this.engine, obj);
    }
}
