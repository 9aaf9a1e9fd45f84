/*
 * Guava Predicate that tests each Long id against the captured Set through TagHandler.containsId.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Predicate;

import java.util.Set;

final class IdSetPredicate implements Predicate {
    private final Set ids;

    private IdSetPredicate(Set ids) {
        this.ids = ids;
    }

    public static Predicate create(Set ids) {
        return new IdSetPredicate(ids);
    }

    @Override
    public boolean apply(Object id) {
        // An item that is not a Long fails the cast with ClassCastException.
        return TagHandler.containsId(ids, (Long) id);
    }
}
