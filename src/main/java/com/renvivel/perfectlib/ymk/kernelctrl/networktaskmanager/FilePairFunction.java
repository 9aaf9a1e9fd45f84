/*
 * Guava function that rewrites a file pair through DownloadMakeupHandle.mapFilePair, passing the
 * key fixed at creation.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.common.network.Pair2.FilePair;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.MakeupDownloads.DownloadMakeupHandle;

final class FilePairFunction implements com.google.common.base.Function<FilePair, com.renvivel.common.network.Pair2.FilePair> {
    private final String key;

    private FilePairFunction(String key) {
        this.key = key;
    }

    public static com.google.common.base.Function<com.renvivel.common.network.Pair2.FilePair, com.renvivel.common.network.Pair2.FilePair> create(String key) {
        return new FilePairFunction(key);
    }

    @Override
    public com.renvivel.common.network.Pair2.FilePair apply(FilePair _pair) {
        // Each call uses the same key, so one instance applies that key to every pair it is given.
        return DownloadMakeupHandle.mapFilePair(key, _pair);
    }
}
