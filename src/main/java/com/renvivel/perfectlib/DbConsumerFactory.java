/*
 * Turns the flattened list of mask items fetched for one feature type into the database-writing
 * step for that type. It carries the feature type, the queue of stored GUIDs to delete and the
 * server product list from earlier in the sync, and hands them to ProductDbWriter together with
 * the masks.
 */
package com.renvivel.perfectlib;

import static com.renvivel.perfectlib.ProductMaskHelper.TAG;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku.ProductVersionsResponse;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.Queue;

final class DbConsumerFactory implements Function<List, Consumer<SQLiteDatabase>> {

    private final String featureType;
    private final Queue<String> queue;
    private final ProductVersionsResponse skuList;

    private DbConsumerFactory(final String featureType,
                              final Queue<String> queue,
                              final ProductVersionsResponse skuList) {
        this.featureType = featureType;
        this.queue = queue;
        this.skuList = skuList;
    }

    static Function<List, Consumer<SQLiteDatabase>> create(
            final String featureType,
            final Queue<String> queue,
            final ProductVersionsResponse skuList) {
        return new DbConsumerFactory(featureType, queue, skuList);
    }

    /**
     * Runs once the masks for all GUID chunks have been collected; it only builds the writer, and
     * nothing touches the database until the transaction applies it.
     */
    @Override
    public Consumer<SQLiteDatabase> apply(final List masks) {
        Logger.debug(TAG, "[syncServer] create DB consumer for featureType=" + featureType);
        return ProductDbWriter.create(featureType, queue, skuList, masks);
    }

}
