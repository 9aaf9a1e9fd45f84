/*
 * RxJava consumer that receives a list of file pairs and passes it to
 * DownloadMakeupHandle.handleParseResult. The settable future and parse context captured at
 * creation are passed along with it.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.common.network.Pair2.FilePair;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.MakeupDownloads.DownloadMakeupHandle;

final class ParseResultConsumer implements io.reactivex.functions.Consumer<java.util.List<com.renvivel.common.network.Pair2.FilePair>> {

    private final com.google.common.util.concurrent.SettableFuture future;
    /**
     * Kept alongside the future so that both reach the handler on each call.
     */
    private final com.renvivel.perfectlib.ymk.template.Template2.ParseContext parseContext;

    private ParseResultConsumer(
            com.google.common.util.concurrent.SettableFuture future,
            com.renvivel.perfectlib.ymk.template.Template2.ParseContext parseContext) {
        this.future = future;
        this.parseContext = parseContext;
    }

    public static io.reactivex.functions.Consumer<java.util.List<FilePair>> create(
            com.google.common.util.concurrent.SettableFuture future,
            com.renvivel.perfectlib.ymk.template.Template2.ParseContext parseContext) {
        return new ParseResultConsumer(future, parseContext);
    }

    @Override
    public void accept(java.util.List<com.renvivel.common.network.Pair2.FilePair> res) {
        // Every emission goes to the same future and the same context, so one instance serves one
        // parse.
        DownloadMakeupHandle.handleParseResult(future, parseContext, res);
    }
}
