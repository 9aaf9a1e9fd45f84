/*
 * RxJava Function bound to a LookHandler. It turns each RequestTask.ResponseWrapper in the stream
 * into the value returned by LookHandler.handleDownloadLookResponse for that handler.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.RequestTask;
import io.reactivex.functions.Function;

final class LookResultMapper implements Function {
    private final LookHandler handler;

    private LookResultMapper( LookHandler handler) {
        this.handler = handler;
    }

    public static Function create( LookHandler handler) {
        return new LookResultMapper( handler);
    }

    @Override
    public Object apply( Object obj) {
        return LookHandler.handleDownloadLookResponse( handler, (RequestTask.ResponseWrapper)obj);
    }
}
