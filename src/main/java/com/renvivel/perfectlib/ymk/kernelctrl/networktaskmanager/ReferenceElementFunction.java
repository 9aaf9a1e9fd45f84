/*
 * Guava function that maps a makeup info reference element to a file pair. It calls
 * DownloadMakeupHandle.mapReferenceElement with the handle bound at creation.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.MakeupDownloads.DownloadMakeupHandle;

final class ReferenceElementFunction implements com.google.common.base.Function<com.renvivel.perfectlib.ymk.database.ymk.makeup.MakeupInfo.ReferenceElement, com.renvivel.common.network.Pair2.FilePair> {

    private final DownloadMakeupHandle handle;

    private ReferenceElementFunction(DownloadMakeupHandle handle) {
        this.handle = handle;
    }

    public static com.google.common.base.Function<com.renvivel.perfectlib.ymk.database.ymk.makeup.MakeupInfo.ReferenceElement, com.renvivel.common.network.Pair2.FilePair> create(DownloadMakeupHandle handle) {
        return new ReferenceElementFunction(handle);
    }

    @Override
    public com.renvivel.common.network.Pair2.FilePair apply(com.renvivel.perfectlib.ymk.database.ymk.makeup.MakeupInfo.ReferenceElement _reference) {
        // The pair is returned synchronously, so a Guava transform that uses this step completes
        // with it and needs no future.
        return DownloadMakeupHandle.mapReferenceElement(handle, _reference);
    }
}
