/*
 * Holds an Iterable and an SQLiteDatabase so that ApplyEffectUtility.access$8800 can run on them
 * later as a Runnable. Both are held by reference, so the iterable's contents at run time are what
 * get passed.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;

final class IterableDbRunnable implements Runnable
{
    private final Iterable iterable;
    private final SQLiteDatabase database;

    private IterableDbRunnable(final Iterable list, final SQLiteDatabase db)
    {
        this.iterable = list;
        this.database = db;
    }

    public static Runnable create(final Iterable list, final SQLiteDatabase db)
    {
        return new IterableDbRunnable(list, db);
    }

    @Override
    public void run()
    {
        ApplyEffectUtility.access$8800(this.iterable, this.database);
    }
}
