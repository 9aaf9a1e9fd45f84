/*
 * Defers TagHandler.loadTagRecords for the captured TagType and name until call() runs. The query
 * then executes on whichever thread invokes the Callable.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class TagLookupCallable implements Callable {
    private final TagType tagType;
    private final String name;

    private TagLookupCallable(TagType tagType, String name) {
        this.tagType = tagType;
        this.name = name;
    }

    public static Callable create(TagType tagType, String name) {
        return new TagLookupCallable(tagType, name);
    }

    @Override
    public Object call() {
        return TagHandler.loadTagRecords(tagType, name);
    }
}
