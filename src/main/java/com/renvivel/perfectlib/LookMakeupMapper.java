/*
 * RxJava Function bound to one LookHandler. For each MakeupInfo in the stream it returns
 * LookHandler.getMakeupLook, passing the bound handler explicitly because that method is static.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.makeup.MakeupInfo;
import io.reactivex.functions.Function;

final class LookMakeupMapper implements Function {
    private final LookHandler handler;

    private LookMakeupMapper( LookHandler handler) {
        this.handler = handler;
    }

    public static Function create( LookHandler handler) {
        return new LookMakeupMapper( handler);
    }

    @Override
    public Object apply( Object obj) {
        return LookHandler.getMakeupLook( handler, (MakeupInfo)obj);
    }
}
