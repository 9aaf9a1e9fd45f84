/*
 * Error handler for a multi-look download: it captures the callback and two maps at creation and
 * forwards each throwable with them to LookHandler.handleDownloadLooksError.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

import java.util.Map;

final class DownloadLooksErrorConsumer implements Consumer {
    private final LookHandler.DownloadLooksCallback downloadLooksCallback;
    private final Map map;
    private final Map map2;

    private DownloadLooksErrorConsumer(LookHandler.DownloadLooksCallback downloadLooksCallback, Map map, Map map2) {
        this.downloadLooksCallback = downloadLooksCallback;
        this.map = map;
        this.map2 = map2;
    }

    /**
     * Arguments go callback, map, map1; map1 becomes map2, and that order is kept when calling the
     * handler.
     */
    public static Consumer create(LookHandler.DownloadLooksCallback callback, Map map, Map map1) {
        return new DownloadLooksErrorConsumer(callback, map, map1);
    }

    @Override
    public void accept(Object obj) {
        LookHandler.handleDownloadLooksError(this.downloadLooksCallback, this.map, this.map2, (Throwable) obj);
    }
}
