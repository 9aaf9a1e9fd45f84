/*
 * Success handler for a guid-based update check: it keeps a map and a
 * CheckNeedToUpdateWithGuidsCallback from create and passes each emitted list, with both, to
 * LookHandler.handleCheckUpdateGuids.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

final class CheckUpdateGuidsConsumer implements Consumer {
    /**
     * The map is held by reference, not copied here, so each accept call sees the caller's current
     * contents.
     */
    private final Map map;
    private final LookHandler.CheckNeedToUpdateWithGuidsCallback checkNeedToUpdateWithGuidsCallback;

    private CheckUpdateGuidsConsumer(Map map, LookHandler.CheckNeedToUpdateWithGuidsCallback checkNeedToUpdateWithGuidsCallback) {
        this.map = map;
        this.checkNeedToUpdateWithGuidsCallback = checkNeedToUpdateWithGuidsCallback;
    }

    public static Consumer create(Map map, LookHandler.CheckNeedToUpdateWithGuidsCallback callback) {
        return new CheckUpdateGuidsConsumer(map, callback);
    }

    @Override
    public void accept(Object obj) {
        LookHandler.handleCheckUpdateGuids(this.map, this.checkNeedToUpdateWithGuidsCallback, (List) obj);
    }
}
