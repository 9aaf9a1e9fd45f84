/*
 * Starts the sync for one feature type: it requests the server's product version list for that
 * type and passes it to GuidCollectFunction, which compares it with the database and produces the
 * writer for that type's products and masks.
 */
package com.renvivel.perfectlib;

import static com.renvivel.perfectlib.ProductMaskHelper.TAG;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.ymk.utility.networkcache.RequestFactory;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.SingleSource;

final class SyncFetchFunction implements Function<String, SingleSource<Consumer<SQLiteDatabase>>> {

    private static final SyncFetchFunction INSTANCE = new SyncFetchFunction();

    private SyncFetchFunction() {

    }

    static Function<String, SingleSource<Consumer<SQLiteDatabase>>> getInstance() {
        return SyncFetchFunction.INSTANCE;
    }

    @Override
    public SingleSource<Consumer<SQLiteDatabase>> apply(final String featureType) {
        Logger.debug(TAG, "[syncServer] query product list for featureType=" + featureType);
        return new RequestFactory.SkuRequest(featureType)
                .createObservable()
                .flatMap(GuidCollectFunction.create(featureType));
    }

}
