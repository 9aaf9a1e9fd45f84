/*
 * RxJava Function bound to one SkusResponse. Each List arriving in the stream is passed, with that
 * response, to ContentPreloader.preLoadSkuSetAndLookItems, and that call's return value is emitted
 * in its place.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku.SkusResponse;
import io.reactivex.functions.Function;
import java.util.List;

final class NetworkTaskListHandler implements Function {
    private final SkusResponse network;

    private NetworkTaskListHandler( SkusResponse network) {
        this.network = network;
    }

    public static Function create( SkusResponse network) {
        return new NetworkTaskListHandler( network);
    }

    @Override
    public Object apply( Object obj) {
        return ContentPreloader.preLoadSkuSetAndLookItems( network, (List)obj);
    }
}
