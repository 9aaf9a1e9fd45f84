/*
 * Guava Predicate that binds a List and tests each String by calling the static
 * LookHandler.containsLook with that list.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Predicate;

import java.util.List;

final class ListContainsPredicate implements Predicate {
    private final List list;

    private ListContainsPredicate(List list) {
        this.list = list;
    }

    public static Predicate create(List list) {
        return new ListContainsPredicate(list);
    }

    @Override
    public boolean apply(Object obj) {
        // An input that is not a String throws ClassCastException at the cast.
        return LookHandler.containsLook(this.list, (String) obj);
    }
}
