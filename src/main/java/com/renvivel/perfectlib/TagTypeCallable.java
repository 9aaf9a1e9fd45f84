/*
 * Defers TagHandler.queryTagTypeItems for one TagType until call() runs, for use where a Callable
 * is needed, such as creating a stream lazily.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class TagTypeCallable implements Callable {
    private final TagType tagType;

    private TagTypeCallable(TagType tagType) {
        this.tagType = tagType;
    }

    public static Callable create(TagType tagType) {
        return new TagTypeCallable(tagType);
    }

    @Override
    public Object call() {
        return TagHandler.queryTagTypeItems(tagType);
    }
}
