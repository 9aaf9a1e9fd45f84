/*
 * Wraps deletion of all rows in the three SKU set tables (sets, their items and their supported
 * patterns) as a Runnable over one database handle. SkuSetUnit.evictAll hands it to
 * DbUtility.runRunnableInTransaction so all three deletions share one transaction.
 */
package com.renvivel.perfectlib.ymk.unit.sku;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.perfectlib.ymk.database.ymk.skuset.SkuSetDao;
import com.renvivel.perfectlib.ymk.database.ymk.skuset.SkuSetItemDao;
import com.renvivel.perfectlib.ymk.database.ymk.skuset.SkuSetSupportedPatternDao;

final class ClearSkuSetTablesTask implements Runnable {
    private final SQLiteDatabase database;

    private ClearSkuSetTablesTask(SQLiteDatabase database) {
        this.database = database;
    }

    public static Runnable create(SQLiteDatabase database) {
        return new ClearSkuSetTablesTask(database);
    }

    @Override
    public void run() {
        // The deletions run in this fixed order, and an exception from one skips the ones after
        // it.
        SkuSetDao.deleteAll(database);
        SkuSetItemDao.deleteAll(database);
        SkuSetSupportedPatternDao.deleteAll(database);
    }
}
