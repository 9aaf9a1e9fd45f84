/*
 * Guava async step that maps a parse context to a future array of file pairs. It calls
 * DownloadMakeupHandle.mapWithFlag with the handle and boolean captured at creation.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.common.network.Pair2.FilePair;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.MakeupDownloads.DownloadMakeupHandle;

final class ParseContextFlagMapper implements com.google.common.util.concurrent.AsyncFunction<com.renvivel.perfectlib.ymk.template.Template2.ParseContext, com.renvivel.common.network.Pair2.FilePair[]> {

    private final DownloadMakeupHandle handle;
    private final boolean flag;

    private ParseContextFlagMapper(DownloadMakeupHandle handle, boolean flag) {
        this.handle = handle;
        this.flag = flag;
    }

    public static com.google.common.util.concurrent.AsyncFunction<com.renvivel.perfectlib.ymk.template.Template2.ParseContext, FilePair[]> create(DownloadMakeupHandle handle, boolean flag) {
        return new ParseContextFlagMapper(handle, flag);
    }

    @Override
    public com.google.common.util.concurrent.ListenableFuture<FilePair[]> apply(com.renvivel.perfectlib.ymk.template.Template2.ParseContext parseContext) {
        // The flag is fixed per instance, so using the other value needs a new instance from
        // create. The chain waits on this returned future.
        return DownloadMakeupHandle.mapWithFlag(handle, flag, parseContext);
    }
}
