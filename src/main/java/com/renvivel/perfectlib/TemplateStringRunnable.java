/*
 * Runnable that passes a captured Template2.ParseContext and key to
 * ContentPreloader.saveTemplateString when run. Holding both values lets the save be deferred to
 * whatever thread runs it.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.template.Template2;

final class TemplateStringRunnable implements Runnable {
    private final Template2.ParseContext template;
    private final String key;

    private TemplateStringRunnable( Template2.ParseContext template, String key) {
        this.template = template;
        this.key = key;
    }

    public static Runnable create( Template2.ParseContext template, String key) {
        return new TemplateStringRunnable( template, key);
    }

    @Override
    public void run() {
        ContentPreloader.saveTemplateString( template, key);
    }
}
