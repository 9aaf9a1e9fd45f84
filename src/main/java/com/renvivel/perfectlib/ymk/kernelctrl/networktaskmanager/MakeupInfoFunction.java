/*
 * Stateless Guava async function, shared as a single instance, that turns a makeup info record
 * into a future file pair through DownloadMakeupHandle.downloadMakeupInfo.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.MakeupDownloads.DownloadMakeupHandle;

final class MakeupInfoFunction implements com.google.common.util.concurrent.AsyncFunction<com.renvivel.perfectlib.ymk.database.ymk.makeup.MakeupInfo, com.renvivel.common.network.Pair2.FilePair> {

    /**
     * The class has no fields, so this single instance can be reused by any number of chains at
     * once.
     */
    private static final MakeupInfoFunction INSTANCE = new MakeupInfoFunction();

    private MakeupInfoFunction() {
    }

    public static com.google.common.util.concurrent.AsyncFunction<com.renvivel.perfectlib.ymk.database.ymk.makeup.MakeupInfo, com.renvivel.common.network.Pair2.FilePair> getInstance() {
        return INSTANCE;
    }

    @Override
    public com.google.common.util.concurrent.ListenableFuture<com.renvivel.common.network.Pair2.FilePair> apply(com.renvivel.perfectlib.ymk.database.ymk.makeup.MakeupInfo input) {
        return DownloadMakeupHandle.downloadMakeupInfo(input);
    }
}
