package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.perfectlib.ymk.model.YmkModel;
import com.renvivel.thirdparty.com.google.common.base.e;

final class ModelKeyFunction implements e {
    private static final ModelKeyFunction INSTANCE = new ModelKeyFunction();

    private ModelKeyFunction() {
    }

    public static e getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object object) {
        return CameraController.ModelMapper.access$4200((YmkModel.ArgbColor) object);
    }
}
