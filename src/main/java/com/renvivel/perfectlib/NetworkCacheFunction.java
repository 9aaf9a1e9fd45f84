/*
 * Stateless singleton that turns one feature type name into a network request for that type's
 * product mapping entries and tags the reply with the same name. enableMapping's flatMapSingle
 * calls it once per feature type, so each resulting pair stays tied to its type.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sdk.ProductMappingResponse.ProductMappingEntry;
import com.renvivel.perfectlib.ymk.utility.networkcache.RequestFactory;
import io.reactivex.functions.Function;
import io.reactivex.SingleSource;

import java.util.List;

final class NetworkCacheFunction implements Function<String, SingleSource<Pair<String, List<ProductMappingEntry>>>> {
    private static final NetworkCacheFunction INSTANCE = new NetworkCacheFunction();

    private NetworkCacheFunction() {
    }

    public static Function<String, SingleSource<Pair<String, List<ProductMappingEntry>>>> getInstance() {
        return INSTANCE;
    }

    @Override
    public SingleSource<Pair<String, List<ProductMappingEntry>>> apply(String arg) {
        final RequestFactory.SdkRequest request = new RequestFactory.SdkRequest(arg);
        // The request's observable is used as the SingleSource; map wraps each response in a pair
        // keyed by arg.
        return request.createObservable().map(TypedPairFunction.forType(arg));
    }
}
