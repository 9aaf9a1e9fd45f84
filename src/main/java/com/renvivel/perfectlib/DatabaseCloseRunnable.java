package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuDbHelper;

/**
 * Holds the database reference until run. Here it is only handed to SkuDbHelper.purgeDeleted, not
 * used directly.
 */
final class DatabaseCloseRunnable implements Runnable
{
    private final SQLiteDatabase database;

    private DatabaseCloseRunnable(final SQLiteDatabase database)
    {
        this.database = database;
    }

    public static Runnable create(final SQLiteDatabase sqLiteDatabase)
    {
        return new DatabaseCloseRunnable(sqLiteDatabase);
    }

    @Override
    public void run()
    {
        SkuDbHelper.purgeDeleted(this.database);
    }
}
