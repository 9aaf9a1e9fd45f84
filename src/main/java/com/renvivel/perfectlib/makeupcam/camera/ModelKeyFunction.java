/*
 * Shared, stateless Guava Function that casts its input to YmkModel.ArgbColor and returns what
 * CameraController.ModelMapper.access$4200 gives for it. Any other input type fails the cast.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.perfectlib.ymk.model.YmkModel;
import com.google.common.base.Function;

final class ModelKeyFunction implements Function {
    private static final ModelKeyFunction INSTANCE = new ModelKeyFunction();

    private ModelKeyFunction() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object object) {
        return CameraController.ModelMapper.access$4200((YmkModel.ArgbColor) object);
    }
}
