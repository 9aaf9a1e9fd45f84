/*
 * RxJava Predicate bound to one map: test casts each item to String and returns
 * SkuHandler.access$20400's verdict for that map and string, which decides whether the item
 * passes.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Predicate;

import java.util.Map;

final class ContainsKeyPredicate implements Predicate {
    private final Map map;

    private ContainsKeyPredicate(Map map) {
        this.map = map;
    }

    public static Predicate create(Map map) {
        return new ContainsKeyPredicate(map);
    }

    @Override
    public boolean test(Object object) {
        return SkuHandler.access$20400(this.map, (String) object);
    }
}
