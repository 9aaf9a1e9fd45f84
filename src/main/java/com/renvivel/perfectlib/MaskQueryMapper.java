/*
 * Turns the GUIDs of new or changed server products for one feature type into a single
 * database-writing step. With no GUIDs nothing is fetched and the step only deletes the queued
 * stored products; otherwise the masks are fetched from the server and handed, with the queue and
 * server product list, to DbConsumerFactory.
 */
package com.renvivel.perfectlib;

import static com.renvivel.perfectlib.ProductMaskHelper.TAG;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku.ProductVersionsResponse;
import com.google.common.collect.Lists;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.List;
import java.util.Queue;

final class MaskQueryMapper implements Function<List<String>, SingleSource<Consumer<SQLiteDatabase>>> {

    private final String featureType;
    private final Queue<String> queue;
    private final ProductVersionsResponse skuList;

    private MaskQueryMapper(final String featureType,
                            final Queue<String> queue,
                            final ProductVersionsResponse skuList) {
        this.featureType = featureType;
        this.queue = queue;
        this.skuList = skuList;
    }

    static Function<List<String>, SingleSource<Consumer<SQLiteDatabase>>> create(
            final String featureType,
            final Queue<String> queue,
            final ProductVersionsResponse skuList) {
        return new MaskQueryMapper(featureType, queue, skuList);
    }

    @Override
    public SingleSource<Consumer<SQLiteDatabase>> apply(final List<String> guids) {
        // Example: every server product is already stored and current, so the list is empty and
        // the queue holds only stored GUIDs the server no longer lists; those are deleted.
        if (guids.isEmpty()) {
            Logger.debug(TAG, "[syncServer] has no product need to be queried in featureType=" + featureType);
            return Single.just(StaleProductRemover.create(queue));
        }
        // With 65 GUIDs the partition gives chunks of 30, 30 and 5, and concatMapSingle sends
        // those three requests one at a time, keeping their results in chunk order.
        Logger.debug(TAG, "[syncServer] query product mask by GUIDs for featureType=" + featureType);
        // Query the masks in chunks of 30 GUIDs and flatten the results into one list.
        return Observable.fromIterable(Lists.partition(guids, 30))
                .concatMapSingle(MaskFetchFunction.getInstance())
                .map(MaskItemExtractor.getInstance())
                .concatMapIterable(io.reactivex.internal.functions.Functions.identity())
                .toList()
                .map(DbConsumerFactory.create(featureType, queue, skuList));
    }

}
