package com.renvivel.perfectlib;

/**
 * Completion action bound to one download request; it forwards that request to
 * SkuHandler.access$10000.
 */
final class SkuCompleteAction implements com.renvivel.thirdparty.io.reactivex.functions.a {
    
    public static com.renvivel.thirdparty.io.reactivex.functions.a create(SkuDataForProtocol.DownloadTask request) {
        return new SkuCompleteAction(request);
    }
    
    private final SkuDataForProtocol.DownloadTask request;
    
    private SkuCompleteAction(SkuDataForProtocol.DownloadTask request) {
        this.request = request;
    }
    
    @Override
    public void a() {
        SkuHandler.access$10000(request);
    }
}
