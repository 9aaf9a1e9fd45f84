/*
 * Applies the collected per-feature-type database writers after every feature type has been
 * fetched, passing the whole list to ProductMaskHelper.runInTransaction, where they run in list
 * order.
 */
package com.renvivel.perfectlib;

import static com.renvivel.perfectlib.ProductMaskHelper.TAG;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.utility.Logger;
import io.reactivex.functions.Consumer;

import java.util.List;

final class DbUpdateConsumer implements Consumer<List<Consumer<SQLiteDatabase>>> {

    private static final DbUpdateConsumer INSTANCE = new DbUpdateConsumer();

    private DbUpdateConsumer() {

    }

    static Consumer<List<Consumer<SQLiteDatabase>>> getInstance() {
        return INSTANCE;
    }

    /**
     * An exception thrown here becomes the error of the sync, which SyncErrorLogger then logs.
     */
    @Override
    public void accept(final List<Consumer<SQLiteDatabase>> updaters) {
        Logger.debug(TAG, "[syncServer] ready to update DB");
        ProductMaskHelper.runInTransaction(updaters);
        Logger.debug(TAG, "[syncServer] DB updated for feature types");
    }

}
