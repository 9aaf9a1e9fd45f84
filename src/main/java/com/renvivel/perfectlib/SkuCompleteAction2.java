/*
 * RxJava Action, which receives no item, so everything it needs is bound at creation; each run
 * forwards the SkuHandler and the DownloadTask to SkuHandler.access$7900.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.DownloadTask;
import io.reactivex.functions.Action;

final class SkuCompleteAction2 implements Action {
    private final SkuHandler handler;
    private final DownloadTask source;

    private SkuCompleteAction2(SkuHandler handler, DownloadTask source) {
        this.handler = handler;
        this.source = source;
    }

    public static Action create(SkuHandler handler, DownloadTask source) {
        return new SkuCompleteAction2(handler, source);
    }

    @Override
    public void run() {
        SkuHandler.access$7900(this.handler, this.source);
    }
}
