/*
 * Supplies one shared, stateless Guava Function that maps a TemplateRecord to the result of its
 * getItem.
 */
package com.torletro.youcammakeup.template;

import com.google.common.base.Function;
import com.pf.ymk.template.TemplateRecord;

final class TemplateItemExtractor implements Function {

    private static final TemplateItemExtractor INSTANCE = new TemplateItemExtractor();

    private TemplateItemExtractor() {

    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object input) {
        // Any input other than a TemplateRecord fails with ClassCastException.
        return ((TemplateRecord)input).getItem();
    }
}
