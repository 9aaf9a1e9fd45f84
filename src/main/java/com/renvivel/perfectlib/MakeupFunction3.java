/*
 * Adapts ContentPreloader.getMakeupMappingRequest as a Guava Function, not an RxJava one, so it
 * fits Guava transforms that work over MakeupInfo items.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.makeup.MakeupInfo;
import com.google.common.base.Function;

final class MakeupFunction3 implements Function {
    private static final MakeupFunction3 instance = new MakeupFunction3();

    private MakeupFunction3() {}

    public static Function instance() { return instance; }

    @Override
    public Object apply(Object makeup) {
        return ContentPreloader.getMakeupMappingRequest((MakeupInfo)makeup);
    }
}
