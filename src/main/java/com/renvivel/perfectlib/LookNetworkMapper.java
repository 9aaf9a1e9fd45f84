/*
 * RxJava Function bound to a LookHandler and a LookInfo. Each Pair2.FilePair in the stream is
 * handed, with both, to LookHandler.handleLookFile, and that call's return value becomes the
 * stream's next value.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.Pair2;
import io.reactivex.functions.Function;

final class LookNetworkMapper implements Function {
    private final LookHandler handler;
    private final LookInfo info;

    private LookNetworkMapper( LookHandler handler, LookInfo info) {
        this.handler = handler;
        this.info = info;
    }

    public static Function create( LookHandler handler, LookInfo info) {
        return new LookNetworkMapper( handler, info);
    }

    @Override
    public Object apply( Object obj) {
        return LookHandler.handleLookFile( handler, info, (Pair2.FilePair)obj);
    }
}
