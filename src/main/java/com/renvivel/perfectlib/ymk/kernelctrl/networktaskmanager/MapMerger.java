/*
 * Accumulator for collectInto. It copies each emitted map into the shared ConcurrentHashMap
 * container, so a later entry replaces an earlier one with the same key.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import io.reactivex.functions.BiConsumer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class MapMerger implements BiConsumer {
    private static final MapMerger INSTANCE = new MapMerger();

    private MapMerger(){}

    public static BiConsumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object o, Object o2) {
        ((ConcurrentHashMap) o).putAll((Map) o2);
    }
}
