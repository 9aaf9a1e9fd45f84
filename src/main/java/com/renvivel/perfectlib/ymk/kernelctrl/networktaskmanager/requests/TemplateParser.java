/*
 * Single shared converter that passes the ids response body to TemplateLoader.load and returns its
 * result as the template component, with no empty-body check or exception wrapping of its own.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.requests;

import com.renvivel.common.network.ResponseConverter;
import com.renvivel.perfectlib.ymk.template.TemplateLoader;

final class TemplateParser implements ResponseConverter {
    private static final ResponseConverter INSTANCE = new TemplateParser();

    public static ResponseConverter instance() {
        return INSTANCE;
    }

    private TemplateParser() {
    }

    @Override
    public Object convert(String body) {
        return TemplateLoader.load(body);
    }
}
