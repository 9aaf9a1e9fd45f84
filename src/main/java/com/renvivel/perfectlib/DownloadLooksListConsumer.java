/*
 * Success handler for a multi-look download: each emitted list is cast and passed, with two maps
 * and the DownloadLooksCallback captured at creation, to LookHandler.handleDownloadLooksList.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

final class DownloadLooksListConsumer implements Consumer {
    private final Map map;
    private final LookHandler.DownloadLooksCallback downloadLooksCallback;
    private final Map map2;

    private DownloadLooksListConsumer(Map map, LookHandler.DownloadLooksCallback downloadLooksCallback, Map map2) {
        this.map = map;
        this.downloadLooksCallback = downloadLooksCallback;
        this.map2 = map2;
    }

    /**
     * Order here is map, callback, map1, unlike DownloadLooksErrorConsumer which takes the
     * callback first; both maps have type Map, so a swap compiles silently.
     */
    public static Consumer create(Map map, LookHandler.DownloadLooksCallback callback, Map map1) {
        return new DownloadLooksListConsumer(map, callback, map1);
    }

    @Override
    public void accept(Object obj) {
        LookHandler.handleDownloadLooksList(this.map, this.downloadLooksCallback, this.map2, (List) obj);
    }
}
