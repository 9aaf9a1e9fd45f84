/*
 * Stateless singleton function that copies each ArgbColor through its copy constructor;
 * MakeupLayer uses it to keep its own copies of its colors.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.perfectlib.ymk.model.YmkModel;
import com.google.common.base.Function;

final class ColorCopyFunction implements Function {
    private ColorCopyFunction() {
    }

    private static final ColorCopyFunction instance = new ColorCopyFunction();

    public static Function getInstance() {
        return instance;
    }

    @Override
    public Object apply(final Object argbColor) {
        return new YmkModel.ArgbColor((YmkModel.ArgbColor) argbColor);
    }
}
