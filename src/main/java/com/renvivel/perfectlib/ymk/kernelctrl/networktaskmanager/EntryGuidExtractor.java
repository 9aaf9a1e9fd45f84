/*
 * A single shared, stateless Guava function that reads a makeup template's attr_guid, so its guids
 * can be gathered and matched against the requested ids.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.perfectlib.ymk.template.idc.MakeupTemplate;
import com.google.common.base.Function;

final class EntryGuidExtractor implements Function {
    private static final EntryGuidExtractor INSTANCE = new EntryGuidExtractor();

    private EntryGuidExtractor(){}

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object o) {
        // Any input that isn't a MakeupTemplate throws ClassCastException.
        return ((MakeupTemplate) o).attr_guid;
    }
}
