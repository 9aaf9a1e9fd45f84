/*
 * Shared stateless Guava Function that maps a YmkModel.ArgbColor through
 * MakeupSettingAppender.mapMakeupSettingSecondaryColor. It is the secondary-color counterpart of
 * ModelGMapper.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.model.YmkModel;
import com.google.common.base.Function;

final class ModelGConverter implements Function {
    private static final ModelGConverter INSTANCE = new ModelGConverter();

    private ModelGConverter() { }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply( Object obj) {
        return MakeupSettingAppender.mapMakeupSettingSecondaryColor( (YmkModel.ArgbColor)obj);
    }
}
