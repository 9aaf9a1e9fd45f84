package com.renvivel.perfectlib;

import static com.renvivel.perfectlib.ProductMaskHelper.TAG;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.ymk.utility.networkcache.RequestFactory;
import com.renvivel.thirdparty.io.reactivex.functions.f;
import com.renvivel.thirdparty.io.reactivex.functions.g;
import com.renvivel.thirdparty.io.reactivex.q;

final class SyncFetchFunction implements g<String, q<f<SQLiteDatabase>>> {

    private static final SyncFetchFunction INSTANCE = new SyncFetchFunction();

    private SyncFetchFunction() {

    }

    static g<String, q<f<SQLiteDatabase>>> getInstance() {
        return SyncFetchFunction.INSTANCE;
    }

    /**
     * Fetches one feature type's server list and turns it into a deferred database updater via
     * GuidCollectFunction. No write happens in this step.
     */
    @Override
    public q<f<SQLiteDatabase>> a(final String featureType) {
        Logger.debug(TAG, "[syncServer] query product list for featureType=" + featureType);
        return new RequestFactory.SkuRequest(featureType)
                .request()
                .a(GuidCollectFunction.create(featureType));
    }

}
