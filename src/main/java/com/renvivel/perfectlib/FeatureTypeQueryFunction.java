/*
 * Starts the update check for one feature type: it requests that type's product version list from
 * the server and maps the response through UpdateCheckFunction, which compares it with the stored
 * products and yields true when the stored data needs updating.
 */
package com.renvivel.perfectlib;

import static com.renvivel.perfectlib.ProductMaskHelper.TAG;

import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.ymk.utility.networkcache.RequestFactory;
import io.reactivex.functions.Function;
import io.reactivex.SingleSource;

final class FeatureTypeQueryFunction implements Function<String, SingleSource<Boolean>> {

    private static final FeatureTypeQueryFunction INSTANCE = new FeatureTypeQueryFunction();

    private FeatureTypeQueryFunction() {

    }

    static Function<String, SingleSource<Boolean>> getInstance() {
        return FeatureTypeQueryFunction.INSTANCE;
    }

    @Override
    public SingleSource<Boolean> apply(final String featureType) {
        Logger.debug(TAG, "[checkNeedToUpdate] query product list for featureType=" + featureType);
        return new RequestFactory.SkuRequest(featureType)
                .createObservable()
                .map(UpdateCheckFunction.create(featureType));
    }

}
