/*
 * Accumulates SkuEntry items into a Set for RxJava: it takes an accumulator and one item, casts
 * both, and lets the static ContentPreloader.addEntry update the set.
 */
package com.renvivel.perfectlib;

import java.util.Set;

import io.reactivex.functions.BiConsumer;

final class EntrySetAccumulator implements BiConsumer {
    private static final EntrySetAccumulator instance = new EntrySetAccumulator();
    private EntrySetAccumulator() {}
    public static BiConsumer instance() { return instance; }

    @Override
    public void accept(Object accumulator, Object single) {
        Set<ContentPreloader.SkuInfo.SkuEntry> infoSet = (Set<ContentPreloader.SkuInfo.SkuEntry>)accumulator;
        ContentPreloader.SkuInfo.SkuEntry entry = (ContentPreloader.SkuInfo.SkuEntry)single;
        // Any change to the set happens inside addEntry, not in this class.
        ContentPreloader.addEntry(infoSet, entry);
    }
}
