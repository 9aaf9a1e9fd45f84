/*
 * Shared stateless Guava Function that maps a YmkModel.ArgbColor through
 * MakeupSettingAppender.mapMakeupSettingColor. It is the primary-color counterpart of
 * ModelGConverter.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.model.YmkModel;
import com.google.common.base.Function;

final class ModelGMapper implements Function {
    private static final ModelGMapper INSTANCE = new ModelGMapper();

    private ModelGMapper() { }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply( Object obj) {
        return MakeupSettingAppender.mapMakeupSettingColor( (YmkModel.ArgbColor)obj);
    }
}
