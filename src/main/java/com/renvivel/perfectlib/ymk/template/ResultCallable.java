/*
 * Packages a ParseContext as a Callable, so Template2.access$6200 can be submitted to an executor
 * and its TemplateParams read back from a Future.
 */
package com.renvivel.perfectlib.ymk.template;

import java.util.concurrent.Callable;

/* package */ final class ResultCallable implements Callable<TemplateParams> {

    private final ParseContext callback;

    private ResultCallable(final ParseContext callback) {
        this.callback = callback;
    }

    public static Callable<TemplateParams> create(final ParseContext callback) {
        return new ResultCallable(callback);
    }

    @Override
    public TemplateParams call() {
        // Runs on whichever thread invokes call, and unchecked exceptions from the delegate reach
        // that caller.
        return Template2.access$6200(callback);
    }

}
