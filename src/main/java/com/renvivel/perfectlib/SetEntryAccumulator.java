/*
 * Accumulates LookEntry items into a Set for RxJava: it takes an accumulator and one item, casts
 * both, and delegates to the static ContentPreloader.addEntry.
 */
package com.renvivel.perfectlib;

import java.util.Set;

import io.reactivex.functions.BiConsumer;

final class SetEntryAccumulator implements BiConsumer {
    private static final SetEntryAccumulator instance = new SetEntryAccumulator();
    private SetEntryAccumulator() {}
    public static BiConsumer instance() { return instance; }

    @Override
    public void accept(Object accumulator, Object single) {
        Set<ContentPreloader.LookInfo2.LookEntry> lookSet = (Set<ContentPreloader.LookInfo2.LookEntry>)accumulator;
        ContentPreloader.LookInfo2.LookEntry lookEntry = (ContentPreloader.LookInfo2.LookEntry)single;
        // This calls the LookEntry form of addEntry, the counterpart of the SkuEntry form used for
        // SkuEntry sets.
        ContentPreloader.addEntry(lookSet, lookEntry);
    }
}
