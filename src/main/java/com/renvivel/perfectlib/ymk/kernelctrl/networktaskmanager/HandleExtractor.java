/*
 * A single shared, stateless Guava function that maps a TemplateComponent to its thumbnail
 * template, used to build the list of thumbnail templates from parsed components.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.perfectlib.ymk.template.TemplateLoader.TemplateComponent;
import com.google.common.base.Function;

final class HandleExtractor implements Function {
    private static final HandleExtractor INSTANCE = new HandleExtractor();

    private HandleExtractor(){}

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(final Object o) {
        // The input must be a TemplateComponent, or the cast throws ClassCastException.
        return ((TemplateComponent) o).getThumbnailTemplate();
    }
}
