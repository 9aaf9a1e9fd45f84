/*
 * RxJava Predicate that keeps a GenericTag item when TagHandler.matchesTagItem returns true for
 * that item and the TagType captured at creation.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Predicate;

final class TagTypeItemPredicate implements Predicate {
    private final TagType tagType;

    private TagTypeItemPredicate(TagType tagType) {
        this.tagType = tagType;
    }

    public static Predicate create(TagType tagType) {
        return new TagTypeItemPredicate(tagType);
    }

    @Override
    public boolean test(Object item) {
        return TagHandler.matchesTagItem(tagType, (com.renvivel.perfectlib.ymk.database.ymk.generictag.GenericTag) item);
    }
}
