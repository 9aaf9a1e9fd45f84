/*
 * RxJava function bound to one download task; it casts its input to Throwable and returns the
 * value SkuHandler.access$10200 computes from the task and that error.
 */
package com.renvivel.perfectlib;

final class SkuErrorMapper implements io.reactivex.functions.Function {
    
    public static io.reactivex.functions.Function create(SkuDataForProtocol.DownloadTask request) {
        return new SkuErrorMapper(request);
    }
    
    private final SkuDataForProtocol.DownloadTask request;
    
    private SkuErrorMapper(SkuDataForProtocol.DownloadTask request) {
        this.request = request;
    }
    
    @Override
    public Object apply(final Object t) {
        return SkuHandler.access$10200(this.request, (Throwable)t);
    }
}
