/*
 * A Guava Function with no fields that maps each SkuTree.SkuTreeEntry through
 * SkuHandler.access$9400; create always returns one shared instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku.SkuTree;
import com.google.common.base.Function;

final class SkuItemMapper implements Function {
    private static final SkuItemMapper INSTANCE = new SkuItemMapper();

    private SkuItemMapper() {
    }

    public static Function create() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object input) {
        // Any other input type fails here with ClassCastException.
        return SkuHandler.access$9400((SkuTree.SkuTreeEntry) input);
    }
}
