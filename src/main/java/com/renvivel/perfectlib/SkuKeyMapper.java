/*
 * Shared stateless Guava Function that maps a SkuData to the key computed by
 * ContentPreloader.getKey. Every caller therefore derives SKU keys the same way.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuData;
import com.google.common.base.Function;

final class SkuKeyMapper implements Function {
    private static final SkuKeyMapper INSTANCE = new SkuKeyMapper();

    private SkuKeyMapper() { }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply( Object obj) {
        return ContentPreloader.getKey((SkuData)obj);
    }
}
