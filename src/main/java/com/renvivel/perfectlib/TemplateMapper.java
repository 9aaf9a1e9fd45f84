/*
 * Maps a Template2.ColorEntry through the static ContentPreloader.createLook as a Guava Function,
 * so it plugs into Guava transforms, not RxJava operators.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.template.Template2;
import com.google.common.base.Function;

final class TemplateMapper implements Function {
    private static final TemplateMapper instance = new TemplateMapper();

    private TemplateMapper() {}

    public static Function instance() { return instance; }

    @Override
    public Object apply(Object color) {
        return ContentPreloader.createLook((Template2.ColorEntry)color);
    }
}
