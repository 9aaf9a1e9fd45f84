package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.MakeupDownloads.DownloadMakeupHandle;

/**
 * An async step from one parse context to the next through checkPreload. The next stage
 * waits on the returned future. It is bound to the handle given at creation.
 */
final class ParseContextTransform implements com.google.common.util.concurrent.AsyncFunction<com.renvivel.perfectlib.ymk.template.Template2.ParseContext, com.renvivel.perfectlib.ymk.template.Template2.ParseContext> {

    private final DownloadMakeupHandle handle;

    private ParseContextTransform(DownloadMakeupHandle handle) {
        this.handle = handle;
    }

    public static com.google.common.util.concurrent.AsyncFunction<com.renvivel.perfectlib.ymk.template.Template2.ParseContext, com.renvivel.perfectlib.ymk.template.Template2.ParseContext> create(DownloadMakeupHandle handle) {
        return new ParseContextTransform(handle);
    }

    @Override
    public com.google.common.util.concurrent.ListenableFuture<com.renvivel.perfectlib.ymk.template.Template2.ParseContext> apply(com.renvivel.perfectlib.ymk.template.Template2.ParseContext input) {
        return handle.checkPreload(input);
    }
}
