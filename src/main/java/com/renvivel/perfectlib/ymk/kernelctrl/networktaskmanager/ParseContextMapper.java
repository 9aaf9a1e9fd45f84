/*
 * Guava async step that turns a parse context into a future array of file pairs through
 * DownloadMakeupHandle.mapParseContext. It uses the handle captured at creation and, unlike the
 * flag variants, takes no extra argument.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.common.network.Pair2.FilePair;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.MakeupDownloads.DownloadMakeupHandle;

final class ParseContextMapper implements com.google.common.util.concurrent.AsyncFunction<com.renvivel.perfectlib.ymk.template.Template2.ParseContext, com.renvivel.common.network.Pair2.FilePair[]> {

    private final DownloadMakeupHandle handle;

    private ParseContextMapper(DownloadMakeupHandle handle) {
        this.handle = handle;
    }

    public static com.google.common.util.concurrent.AsyncFunction<com.renvivel.perfectlib.ymk.template.Template2.ParseContext, FilePair[]> create(DownloadMakeupHandle handle) {
        return new ParseContextMapper(handle);
    }

    @Override
    public com.google.common.util.concurrent.ListenableFuture<FilePair[]> apply(com.renvivel.perfectlib.ymk.template.Template2.ParseContext parseContext) {
        // The next stage of the chain waits on this future before it runs.
        return DownloadMakeupHandle.mapParseContext(handle, parseContext);
    }
}
