/*
 * RxJava Function that binds a LookHandler and maps each LookItem to what the static
 * LookHandler.getLookDetail returns for that handler and item.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.look.LookResponse.LookItem;
import io.reactivex.functions.Function;

final class LookDetailMapper implements Function {
    private final LookHandler handler;

    private LookDetailMapper(LookHandler lookHandler) {
        this.handler = lookHandler;
    }

    public static Function create(LookHandler lookHandler) {
        return new LookDetailMapper(lookHandler);
    }

    @Override
    public Object apply(Object obj) {
        // Each input is cast to LookItem, and any other type throws ClassCastException.
        return LookHandler.getLookDetail(this.handler, (LookItem) obj);
    }
}
