/*
 * Binds a SQLiteDatabase and a SkuSetEnvelope into a Runnable whose run passes both to
 * SkuCacheStrategyHelper.replaceSkuSet, deferring that call until whoever holds the Runnable
 * chooses to run it.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.response.SkuSetsResponse.SkuSetEnvelope;

final class DatabaseRunnable implements Runnable {
    private final SQLiteDatabase database;
    private final SkuSetEnvelope task;

    private DatabaseRunnable(SQLiteDatabase sQLiteDatabase, SkuSetEnvelope skuSetEnvelope) {
        this.database = sQLiteDatabase;
        this.task = skuSetEnvelope;
    }

    public static Runnable of(SQLiteDatabase sQLiteDatabase, SkuSetEnvelope skuSetEnvelope) {
        return new DatabaseRunnable(sQLiteDatabase, skuSetEnvelope);
    }

    @Override
    public void run() {
        // Each call of run repeats the replace with the same captured pair.
        SkuCacheStrategyHelper.replaceSkuSet(this.database, this.task);
    }
}
