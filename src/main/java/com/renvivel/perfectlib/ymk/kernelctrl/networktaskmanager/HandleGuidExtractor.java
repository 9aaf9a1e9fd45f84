/*
 * A single shared, stateless Guava function that reads a thumbnail template's attr_guid, so its
 * guids can be gathered and matched against the requested ids.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.perfectlib.ymk.template.idc.ThumbnailTemplate;
import com.google.common.base.Function;

final class HandleGuidExtractor implements Function {
    private static final HandleGuidExtractor INSTANCE = new HandleGuidExtractor();

    private HandleGuidExtractor(){}

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object o) {
        // Any input that isn't a ThumbnailTemplate throws ClassCastException.
        return ((ThumbnailTemplate) o).attr_guid;
    }
}
