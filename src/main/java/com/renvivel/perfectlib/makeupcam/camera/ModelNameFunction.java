/*
 * Guava Function that maps each MakeupLook to the string returned by its getId.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.perfectlib.ymk.model.YmkModel;
import com.google.common.base.Function;

final class ModelNameFunction implements Function<YmkModel.MakeupLook, String> {
    @Override
    public String apply(YmkModel.MakeupLook makeupLook) {
        return makeupLook.getId();
    }
}
