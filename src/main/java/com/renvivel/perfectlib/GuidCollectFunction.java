/*
 * Works out, for one feature type, which stored products must go and which server products need
 * their masks fetched. Every stored GUID is put in a shared queue while the stored products are
 * indexed by GUID. The server list is then filtered to products that are new or newer, and
 * up-to-date GUIDs leave the queue. The surviving GUIDs and the queue go to MaskQueryMapper.
 */
package com.renvivel.perfectlib;

import static com.renvivel.perfectlib.ProductMaskHelper.TAG;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.perfectlib.ymk.database.ymk.sku.ProductEntity;
import com.renvivel.perfectlib.ymk.database.ymk.sku.product.ProductDao;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku.ProductVersionsResponse;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.SingleSource;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

final class GuidCollectFunction implements Function<ProductVersionsResponse, SingleSource<Consumer<SQLiteDatabase>>> {

    private final String featureType;

    private GuidCollectFunction(final String featureType) {
        this.featureType = featureType;
    }

    static Function<ProductVersionsResponse, SingleSource<Consumer<SQLiteDatabase>>> create(final String featureType) {
        return new GuidCollectFunction(featureType);
    }

    @Override
    public SingleSource<Consumer<SQLiteDatabase>> apply(final ProductVersionsResponse skuList) {
        Logger.debug(TAG, "[syncServer] collect all product GUIDs for featureType=" + featureType);
        final List<ProductEntity> dbProducts = ProductDao.queryByFeatureType(YmkDatabase.getReadableDatabase2(), featureType);
        // Starts with every stored GUID; the filter below removes the GUIDs of up-to-date products.
        final Queue<String> guidQueue = new ConcurrentLinkedQueue<>();
        // uniqueIndex runs the adder on every stored product right away, so the queue is full
        // before the filter sees any server product; Guava throws if two stored products share a
        // GUID.
        final ImmutableMap<String, ProductEntity> dbProductMap = Maps.uniqueIndex(dbProducts, ProductGuidQueueAdder.create(guidQueue));
        Logger.debug(TAG, "[syncServer] has " + skuList.getProducts().size() + " products in featureType=" + featureType);
        // Example: stored A and B, server A unchanged and C; the filter drops A and removes it
        // from the queue, so C goes on to mask lookup and B stays queued for deletion.
        return Observable.fromIterable(skuList.getProducts())
                .filter(OutdatedProductFilter.create(dbProductMap, guidQueue))
                .map(SkuItemGuidExtractor.getInstance())
                .toList()
                .flatMap(MaskQueryMapper.create(featureType, guidQueue, skuList));
    }

}
