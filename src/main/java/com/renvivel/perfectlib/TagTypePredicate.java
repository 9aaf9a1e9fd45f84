/*
 * Filters GenericTagGroup items by TagHandler.matchesTagType against the captured TagType.
 * TagTypeItemPredicate does the same job for single GenericTag items.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Predicate;

final class TagTypePredicate implements Predicate {
    private final TagType tagType;

    private TagTypePredicate(TagType tagType) {
        this.tagType = tagType;
    }

    public static Predicate create(TagType tagType) {
        return new TagTypePredicate(tagType);
    }

    @Override
    public boolean test(Object group) {
        return TagHandler.matchesTagType(tagType, (com.renvivel.perfectlib.ymk.database.ymk.generictag.GenericTagGroup) group);
    }
}
