package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

/**
 * Defers TagHandler.loadTagRecords for the captured type and name until call() runs. It takes
 * the same inputs as TagLookupCallable but runs a different query.
 */
final class TagTypeNameCallable implements Callable {
    private final TagType tagType;
    private final String name;

    private TagTypeNameCallable(TagType tagType, String name) {
        this.tagType = tagType;
        this.name = name;
    }

    public static Callable create(TagType tagType, String name) {
        return new TagTypeNameCallable(tagType, name);
    }

    @Override
    public Object call() {
        return TagHandler.loadTagRecords(tagType, name);
    }
}
