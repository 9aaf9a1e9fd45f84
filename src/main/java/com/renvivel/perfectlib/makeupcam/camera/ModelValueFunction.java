/*
 * Shared, stateless Guava Function that casts its input to YmkModel.LookLayer and returns its
 * getSourceType value. Any other input type throws ClassCastException.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.perfectlib.ymk.model.YmkModel;
import com.google.common.base.Function;

final class ModelValueFunction implements Function {
    private static final ModelValueFunction INSTANCE = new ModelValueFunction();

    private ModelValueFunction() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object o) {
        return ((YmkModel.LookLayer) o).getSourceType();
    }
}
