/*
 * RxJava completion action bound to one download task; when run, it passes that task to
 * SkuHandler.access$10000, so each task needs its own instance from create.
 */
package com.renvivel.perfectlib;

final class SkuCompleteAction implements io.reactivex.functions.Action {
    
    public static io.reactivex.functions.Action create(SkuDataForProtocol.DownloadTask request) {
        return new SkuCompleteAction(request);
    }
    
    private final SkuDataForProtocol.DownloadTask request;
    
    private SkuCompleteAction(SkuDataForProtocol.DownloadTask request) {
        this.request = request;
    }
    
    @Override
    public void run() {
        SkuHandler.access$10000(request);
    }
}
