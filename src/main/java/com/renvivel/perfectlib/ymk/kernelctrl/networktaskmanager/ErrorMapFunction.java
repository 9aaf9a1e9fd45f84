/*
 * RxJava function that turns an error into a file pair by passing it to
 * DownloadMakeupHandle.mapError, together with the key fixed at creation.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.common.network.Pair2.FilePair;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.MakeupDownloads.DownloadMakeupHandle;

final class ErrorMapFunction implements io.reactivex.functions.Function<java.lang.Throwable, com.renvivel.common.network.Pair2.FilePair> {

    private final String key;

    private ErrorMapFunction(String key) {
        this.key = key;
    }

    /**
     * The factory keeps the constructor private and returns the RxJava interface type.
     */
    public static io.reactivex.functions.Function<Throwable, FilePair> create(String key) {
        return new ErrorMapFunction(key);
    }

    @Override
    public FilePair apply(Throwable e) {
        return DownloadMakeupHandle.mapError(key, e);
    }
}
