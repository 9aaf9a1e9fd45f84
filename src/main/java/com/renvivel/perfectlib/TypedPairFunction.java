/*
 * Maps one network response to a pair of the feature type name it was requested for and the
 * response's entry list. NetworkCacheFunction creates one per type, so ProductMappingConsumer can
 * tag each stored row with its type.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sdk.ProductMappingResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sdk.ProductMappingResponse.ProductMappingEntry;
import io.reactivex.functions.Function;

import java.util.List;

final class TypedPairFunction implements Function<ProductMappingResponse, Pair<String,List<ProductMappingEntry>>> {
    private final String type;

    private TypedPairFunction(String type) {
        this.type = type;
    }

    public static Function<ProductMappingResponse, Pair<String, List<ProductMappingEntry>>>
    forType(String type) {
        return new TypedPairFunction(type);
    }

    @Override
    public Pair<String, List<ProductMappingEntry>> apply(ProductMappingResponse source) {
        Logger.debug(ProductMappingUtility.TAG, "type: " + type + ", query from network succeed");
        // E.g. a request for type T whose response holds two entries gives (T, [e1, e2]).
        return new Pair<>(type, source.getResult());
    }
}
