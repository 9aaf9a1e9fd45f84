/*
 * Shared Guava function that casts each element to SkuTreeResponse.SkuTreeEntry and returns
 * SkuHandler.access$8900's result for it; getInstance returns the single instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku.SkuTreeResponse;

final class SkuResultFunction implements com.google.common.base.Function {
    private static final SkuResultFunction INSTANCE = new SkuResultFunction();
    
    public static com.google.common.base.Function getInstance() {
        return INSTANCE;
    }
    
    private SkuResultFunction() {
    }
    
    @Override
    public Object apply(Object t) {
        return SkuHandler.access$8900((SkuTreeResponse.SkuTreeEntry)t);
    }
}
