/*
 * Single shared, stateless Guava Function, not an RxJava one, so it suits Guava collection
 * transforms. It converts each ArgbColor through VtoPattern.PatternMajor.toModelKey.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.model.YmkModel;
import com.google.common.base.Function;

final class ModelKeyMapper implements Function<YmkModel.ArgbColor, Object> {

    private static final ModelKeyMapper INSTANCE = new ModelKeyMapper();

    public static Function<YmkModel.ArgbColor, Object> instance() {
        return INSTANCE;
    }

    private ModelKeyMapper() { }

    @Override
    public Object apply(final YmkModel.ArgbColor argbColor) {
        return VtoPattern.PatternMajor.toModelKey(argbColor);
    }

}
