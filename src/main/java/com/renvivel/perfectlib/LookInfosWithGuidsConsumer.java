/*
 * Success handler for fetching look infos by guid: each emitted list is cast and handed, with the
 * GetLookInfosWithGuidsCallback fixed at creation, to LookHandler.handleLookInfosWithGuids.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

import java.util.List;

final class LookInfosWithGuidsConsumer implements Consumer {
    private final LookHandler.GetLookInfosWithGuidsCallback getLookInfosWithGuidsCallback;

    private LookInfosWithGuidsConsumer(LookHandler.GetLookInfosWithGuidsCallback getLookInfosWithGuidsCallback) {
        this.getLookInfosWithGuidsCallback = getLookInfosWithGuidsCallback;
    }

    public static Consumer create(LookHandler.GetLookInfosWithGuidsCallback callback) {
        return new LookInfosWithGuidsConsumer(callback);
    }

    @Override
    public void accept(Object obj) {
        // An emitted value that is not a List fails this cast with ClassCastException.
        LookHandler.handleLookInfosWithGuids(this.getLookInfosWithGuidsCallback, (List) obj);
    }
}
