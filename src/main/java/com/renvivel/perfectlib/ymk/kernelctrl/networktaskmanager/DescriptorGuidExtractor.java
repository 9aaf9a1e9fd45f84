/*
 * A single shared, stateless Guava function that reads a palette template's attr_guid, so palette
 * guids can be gathered and matched against the requested ids.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.perfectlib.ymk.template.idc.PaletteTemplate;
import com.google.common.base.Function;

final class DescriptorGuidExtractor implements Function {
    private static final DescriptorGuidExtractor INSTANCE = new DescriptorGuidExtractor();

    private DescriptorGuidExtractor(){}

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object o) {
        // Any input that isn't a PaletteTemplate throws ClassCastException.
        return ((PaletteTemplate) o).attr_guid;
    }
}
