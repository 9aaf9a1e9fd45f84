/*
 * RxJava consumer that passes each emitted list of file pairs to
 * DownloadMakeupHandle.handleListResult, together with the settable future captured at creation.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.common.network.Pair2.FilePair;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.MakeupDownloads.DownloadMakeupHandle;

final class ListResultConsumer implements io.reactivex.functions.Consumer<java.util.List<com.renvivel.common.network.Pair2.FilePair>> {

    private final com.google.common.util.concurrent.SettableFuture future;

    private ListResultConsumer(com.google.common.util.concurrent.SettableFuture future) {
        this.future = future;
    }

    public static io.reactivex.functions.Consumer<java.util.List<FilePair>> create(com.google.common.util.concurrent.SettableFuture future) {
        return new ListResultConsumer(future);
    }

    @Override
    public void accept(java.util.List<com.renvivel.common.network.Pair2.FilePair> output) {
        // Every list this consumer receives goes to the same future, so one instance serves one
        // pending result.
        DownloadMakeupHandle.handleListResult(future, output);
    }
}
