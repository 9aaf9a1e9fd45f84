/*
 * Guava async step that turns a parse context into a future array of file pairs through
 * DownloadMakeupHandle.transformWithFlag. The handle and the flag are both captured at creation.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.common.network.Pair2.FilePair;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.MakeupDownloads.DownloadMakeupHandle;

final class ParseContextFlagTransform implements com.google.common.util.concurrent.AsyncFunction<com.renvivel.perfectlib.ymk.template.Template2.ParseContext, com.renvivel.common.network.Pair2.FilePair[]> {
    private final DownloadMakeupHandle handle;
    private final boolean flag;

    private ParseContextFlagTransform(DownloadMakeupHandle handle, boolean flag) {
        this.handle = handle;
        this.flag = flag;
    }

    /**
     * Returns the Guava interface type and keeps the constructor private; each call builds a new
     * instance.
     */
    public static com.google.common.util.concurrent.AsyncFunction<com.renvivel.perfectlib.ymk.template.Template2.ParseContext, FilePair[]> create(DownloadMakeupHandle handle, boolean flag) {
        return new ParseContextFlagTransform(handle, flag);
    }

    @Override
    public com.google.common.util.concurrent.ListenableFuture<FilePair[]> apply(com.renvivel.perfectlib.ymk.template.Template2.ParseContext parseContext) {
        // Whatever follows this step in the Guava chain runs only once the returned future
        // completes.
        return DownloadMakeupHandle.transformWithFlag(handle, flag, parseContext);
    }
}
