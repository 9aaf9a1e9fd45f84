/*
 * Mapping step that loads a local look by a guid fixed at creation: each emitted map is passed
 * with that guid to ApplyEffectUtility.loadLocalLookByGuid, and its result is emitted.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

import java.util.Map;

final class LookMapFunction implements Function {
    private final String guid;

    private LookMapFunction(String guid) {
        this.guid = guid;
    }

    public static Function create(String str) {
        return new LookMapFunction(str);
    }

    @Override
    public Object apply(Object obj) {
        return ApplyEffectUtility.loadLocalLookByGuid(this.guid, (Map) obj);
    }
}
