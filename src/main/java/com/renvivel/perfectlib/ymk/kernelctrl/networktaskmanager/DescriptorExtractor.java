/*
 * A single shared, stateless Guava function that maps a TemplateComponent to its palette template,
 * used to build the list of palette templates from parsed components.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.perfectlib.ymk.template.TemplateLoader.TemplateComponent;
import com.google.common.base.Function;

final class DescriptorExtractor implements Function {
    private static final DescriptorExtractor INSTANCE = new DescriptorExtractor();

    private DescriptorExtractor(){}

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(final Object o) {
        // The input must be a TemplateComponent, or the cast throws ClassCastException.
        return ((TemplateComponent) o).getPaletteTemplate();
    }
}
