/*
 * RxJava consumer bound to one download task; each value it receives is cast to Throwable and
 * passed with that task to SkuHandler.access$10100, so a non-Throwable input fails with
 * ClassCastException.
 */
package com.renvivel.perfectlib;

final class SkuErrorConsumer implements io.reactivex.functions.Consumer {
    
    public static io.reactivex.functions.Consumer create(SkuDataForProtocol.DownloadTask request) {
        return new SkuErrorConsumer(request);
    }
    
    private final SkuDataForProtocol.DownloadTask request;
    
    private SkuErrorConsumer(SkuDataForProtocol.DownloadTask request) {
        this.request = request;
    }
    
    @Override
    public void accept(Object t) {
        SkuHandler.access$10100(this.request, (Throwable)t);
    }
}
