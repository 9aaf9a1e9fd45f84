/*
 * Runnable holding one SQLiteDatabase; each run passes it to SkuHandler.access$23100, so that call
 * can be given to any executor or RxJava hook that takes a Runnable.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;

final class DatabaseCloseRunnable2 implements Runnable {
    private final SQLiteDatabase database;

    private DatabaseCloseRunnable2(SQLiteDatabase database) {
        this.database = database;
    }

    public static Runnable create(SQLiteDatabase database) {
        return new DatabaseCloseRunnable2(database);
    }

    @Override
    public void run() {
        SkuHandler.access$23100(this.database);
    }
}
