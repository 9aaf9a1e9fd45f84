/*
 * Runnable that UnionDatabaseHelper runs inside a transaction. It inserts default rows into the
 * Live database when that database was newly created.
 */
package com.renvivel.perfectlib.ymk.database.ymk;

import android.database.sqlite.SQLiteDatabase;

class SchemaUpdateTask implements Runnable
{
    final DatabaseOpenHelper.UnionDatabaseHelper helper;
    final SQLiteDatabase database;

    SchemaUpdateTask(DatabaseOpenHelper.UnionDatabaseHelper helper, SQLiteDatabase db)
    {
        this.helper = helper;
        this.database = db;
    }

    @Override
    public void run()
    {
        helper.initNewLiveDatabase(database);
    }
}
