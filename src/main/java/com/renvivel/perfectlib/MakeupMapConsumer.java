/*
 * Adds MakeupInfo items into a raw Map accumulator by casting both arguments and delegating to the
 * static ContentPreloader.addMakeup.
 */
package com.renvivel.perfectlib;

import java.util.Map;

import com.renvivel.perfectlib.ymk.database.ymk.makeup.MakeupInfo;
import io.reactivex.functions.BiConsumer;

final class MakeupMapConsumer implements BiConsumer {
    private static final MakeupMapConsumer instance = new MakeupMapConsumer();
    private MakeupMapConsumer() {}
    public static BiConsumer instance() { return instance; }

    @Override
    public void accept(Object accumulator, Object makeup) {
        Map makeupCache = (Map)accumulator;
        MakeupInfo makeupInfo = (MakeupInfo)makeup;
        // How the map is keyed, and what happens on a duplicate key, is decided inside addMakeup.
        ContentPreloader.addMakeup(makeupCache, makeupInfo);
    }
}
