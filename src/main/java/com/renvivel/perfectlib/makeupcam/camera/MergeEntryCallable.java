/*
 * Defers one call to CameraController.mergeEntry. create captures the two collections and the
 * entry, and call passes them in the order blCollection, entry, wlCollection. That order differs
 * from EntryFilterFunction's call.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.Callable;

final class MergeEntryCallable implements Callable {
    private final Collection blCollection;
    private final Map.Entry entry;
    private final Collection wlCollection;

    private MergeEntryCallable(Collection collection, Map.Entry entry, Collection collection2) {
        this.blCollection = collection;
        this.entry = entry;
        this.wlCollection = collection2;
    }

    public static Callable create(Collection collection, Map.Entry entry, Collection collection2) {
        return new MergeEntryCallable(collection, entry, collection2);
    }

    @Override
    public Object call() {
        return CameraController.mergeEntry(this.blCollection, this.entry, this.wlCollection);
    }
}
