/*
 * Shared stateless RxJava Predicate that keeps a String element only when
 * ContentPreloader.checkTemplateString returns true for it.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Predicate;

final class StringPredicate implements Predicate {
    private static final StringPredicate INSTANCE = new StringPredicate();

    private StringPredicate() { }

    public static Predicate getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean test( Object obj) {
        return ContentPreloader.checkTemplateString((String)obj);
    }
}
