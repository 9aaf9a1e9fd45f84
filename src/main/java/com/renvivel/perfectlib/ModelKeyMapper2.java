/*
 * Single shared, stateless Guava Function, not an RxJava one, so it suits Guava collection
 * transforms. It converts each ArgbColor through VtoPattern.SubPalette.mapColor.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.model.YmkModel;
import com.google.common.base.Function;

final class ModelKeyMapper2 implements Function<YmkModel.ArgbColor, Object> {

    private static final ModelKeyMapper2 INSTANCE = new ModelKeyMapper2();

    public static Function<YmkModel.ArgbColor, Object> instance() {
        return INSTANCE;
    }

    private ModelKeyMapper2() { }

    @Override
    public Object apply(final YmkModel.ArgbColor argbColor) {
        return VtoPattern.SubPalette.mapColor(argbColor);
    }

}
