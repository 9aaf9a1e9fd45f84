/*
 * Filters MappingRequest items for RxJava: each one is kept or dropped by the boolean that the
 * static ContentPreloader.getRequestMapper returns.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.model.MappingData.MappingRequest;
import io.reactivex.functions.Predicate;

final class ModelPredicate implements Predicate {
    private static final ModelPredicate instance = new ModelPredicate();

    private ModelPredicate() {}

    public static Predicate instance() { return instance; }

    @Override
    public boolean test(Object request) {
        return ContentPreloader.getRequestMapper((MappingRequest)request);
    }
}
