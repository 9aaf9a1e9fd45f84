/*
 * Packages a collection and a SQLiteDatabase into a Runnable. TagHandler.batchDeleteTags runs with
 * them only when run() is called, on whichever thread executes the Runnable.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;

import java.util.Collection;

final class BatchDeleteRunnable implements Runnable {
    private final Collection collection;
    private final SQLiteDatabase database;

    /**
     * The constructor is private, so instances come only from create().
     */
    private BatchDeleteRunnable(Collection collection, SQLiteDatabase database) {
        this.collection = collection;
        this.database = database;
    }

    public static Runnable create(Collection collection, SQLiteDatabase database) {
        return new BatchDeleteRunnable(collection, database);
    }

    @Override
    public void run() {
        TagHandler.batchDeleteTags(collection, database);
    }
}
