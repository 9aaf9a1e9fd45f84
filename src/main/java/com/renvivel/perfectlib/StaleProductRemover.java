/*
 * Database step used when no server product of a feature type is new or changed: it deletes the
 * product rows and then the mask rows for every GUID left in the queue, which are stored products
 * the server no longer lists.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.perfectlib.ymk.database.ymk.sku.mask.MaskDao;
import com.renvivel.perfectlib.ymk.database.ymk.sku.product.ProductDao;
import io.reactivex.functions.Consumer;

import java.util.Queue;

final class StaleProductRemover implements Consumer<SQLiteDatabase> {

    private final Queue<String> queue;

    private StaleProductRemover(final Queue<String> queue) {
        this.queue = queue;
    }

    static Consumer<SQLiteDatabase> create(final Queue<String> queue) {
        return new StaleProductRemover(queue);
    }

    @Override
    public void accept(final SQLiteDatabase database) {
        for (final String guid : queue) {
            ProductDao.deleteByGuid(database, guid);
        }
        for (final String guid : queue) {
            MaskDao.deleteByGuid(database, guid);
        }
    }

}
