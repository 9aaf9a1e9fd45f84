/*
 * Mapping step that passes each MakeupInfo, with a map fixed at creation, to
 * LookHandler.lookupMakeupLook and emits its result; the map is shared by reference across items.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.makeup.MakeupInfo;
import io.reactivex.functions.Function;

import java.util.Map;

final class MakeupLookupFunction implements Function {
    private final Map map;

    private MakeupLookupFunction(Map map) {
        this.map = map;
    }

    public static Function create(Map map) {
        return new MakeupLookupFunction(map);
    }

    @Override
    public Object apply(Object obj) {
        return LookHandler.lookupMakeupLook(this.map, (MakeupInfo) obj);
    }
}
