/*
 * Shared stateless Guava Function that maps a SkuSetSupportedPattern.ColorReference through
 * MakeupSettingAppender.mapSkuSetColor. It is the sku-set counterpart of the color mappings in
 * ModelGMapper and ModelGConverter.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.skuset.SkuSetSupportedPattern;
import com.google.common.base.Function;

final class SkusetBuilderMapper implements Function {
    private static final SkusetBuilderMapper INSTANCE = new SkusetBuilderMapper();

    private SkusetBuilderMapper() { }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply( Object obj) {
        return MakeupSettingAppender.mapSkuSetColor( (SkuSetSupportedPattern.ColorReference)obj);
    }
}
