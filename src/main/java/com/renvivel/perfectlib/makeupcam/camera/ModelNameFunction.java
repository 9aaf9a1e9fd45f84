package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.perfectlib.ymk.model.MakeupModel;
import com.google.common.base.Function;

/**
 * Keys a look by its id. A null look throws NullPointerException.
 */
final class ModelNameFunction implements Function<MakeupModel.MakeupLook, String> {
    @Override
    public String apply(MakeupModel.MakeupLook makeupLook) {
        return makeupLook.getId();
    }
}
