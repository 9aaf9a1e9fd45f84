/*
 * Runnable holding a List and an SQLiteDatabase; each run passes both to SkuHandler.access$22400,
 * list first, so that call can be deferred to any executor.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

final class SkuListSaveRunnable implements Runnable {
    private final List list;
    private final SQLiteDatabase database;

    private SkuListSaveRunnable(List list, SQLiteDatabase database) {
        this.list = list;
        this.database = database;
    }

    public static Runnable create(List list, SQLiteDatabase database) {
        return new SkuListSaveRunnable(list, database);
    }

    @Override
    public void run() {
        SkuHandler.access$22400(this.list, this.database);
    }
}
