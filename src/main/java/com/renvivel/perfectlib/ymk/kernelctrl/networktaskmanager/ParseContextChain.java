package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.MakeupDownloads.DownloadMakeupHandle;

/**
 * An async step on a parse context through checkPreload with the captured handle. Whatever
 * runs next waits for the returned future to complete.
 */
final class ParseContextChain implements com.google.common.util.concurrent.AsyncFunction<com.renvivel.perfectlib.ymk.template.Template2.ParseContext, com.renvivel.perfectlib.ymk.template.Template2.ParseContext> {

    private final DownloadMakeupHandle handle;

    private ParseContextChain(DownloadMakeupHandle handle) {
        this.handle = handle;
    }

    public static com.google.common.util.concurrent.AsyncFunction<com.renvivel.perfectlib.ymk.template.Template2.ParseContext, com.renvivel.perfectlib.ymk.template.Template2.ParseContext> create(DownloadMakeupHandle handle) {
        return new ParseContextChain(handle);
    }

    @Override
    public com.google.common.util.concurrent.ListenableFuture<com.renvivel.perfectlib.ymk.template.Template2.ParseContext> apply(com.renvivel.perfectlib.ymk.template.Template2.ParseContext input) {
        return handle.checkPreload(input);
    }
}
