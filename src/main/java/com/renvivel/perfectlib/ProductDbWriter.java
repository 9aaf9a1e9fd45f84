/*
 * Writes one feature type's sync result into the database it is given. It first deletes the stored
 * products whose GUIDs remain in the queue, then inserts entities built from every server product
 * of the type, then does the same deletion for masks and inserts mask entities built from the
 * fetched mask items.
 */
package com.renvivel.perfectlib;

import static com.renvivel.perfectlib.ProductMaskHelper.TAG;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.ymk.database.ymk.sku.MaskEntityFactory;
import com.renvivel.perfectlib.ymk.database.ymk.sku.ProductEntity;
import com.renvivel.perfectlib.ymk.database.ymk.sku.mask.MaskDao;
import com.renvivel.perfectlib.ymk.database.ymk.sku.product.ProductDao;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku.ProductVersionsResponse;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Queue;

final class ProductDbWriter implements Consumer<SQLiteDatabase> {

    private final String featureType;

    private final Queue<String> queue;

    private final ProductVersionsResponse skuList;

    /**
     * Raw list of mask items flattened from all mask responses of this feature type.
     */
    private final List masks;

    @SuppressWarnings("ParameterNumber")
    private ProductDbWriter(final String featureType,
                            final Queue<String> queue,
                            final ProductVersionsResponse skuList,
                            final List masks) {
        this.featureType = featureType;
        this.queue = queue;
        this.skuList = skuList;
        this.masks = masks;
    }

    static Consumer<SQLiteDatabase> create(final String featureType,
                                    final Queue<String> queue,
                                    final ProductVersionsResponse skuList,
                                    final List masks) {
        return new ProductDbWriter(featureType, queue, skuList, masks);
    }

    @Override
    public void accept(final SQLiteDatabase db) {
        Logger.debug(TAG, "[syncServer] update product list for featureType=" + featureType);
        // The queue holds stored GUIDs that are either missing from the server list or older than
        // the server copy, so both stale and outdated rows are removed here.
        for (final String guid : queue) {
            ProductDao.deleteByGuid(db, guid);
        }
        ProductDao.insert(db, ProductEntity.fromProductVersions(skuList.getProducts(), featureType));
        Logger.debug(TAG, "[syncServer] update product mask for featureType=" + featureType);
        for (final String guid : queue) {
            MaskDao.deleteByGuid(db, guid);
        }
        // Runs inside TransactionRunnable's loop, so an exception here stops the writers queued
        // after this one.
        MaskDao.insert(db, MaskEntityFactory.create(masks, featureType));
        Logger.debug(TAG, "[syncServer] DB updated for featureType=" + featureType);
    }

}
