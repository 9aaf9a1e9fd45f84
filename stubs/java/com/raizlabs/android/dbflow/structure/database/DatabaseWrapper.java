// Stand-in for DBFlow (com.raizlabs.android.dbflow, the 3.x API the generated adapters use), which no
// registry serves. Only the members the app and its generated _Table/_Adapter classes call, doing
// the real work on android.database.sqlite.
package com.raizlabs.android.dbflow.structure.database;

import android.content.ContentValues;
import android.database.Cursor;

/** An open database. */
public interface DatabaseWrapper {

    void execSQL(String query);

    Cursor rawQuery(String query, String[] selectionArgs);

    DatabaseStatement compileStatement(String rawQuery);

    long updateWithOnConflict(String tableName, ContentValues contentValues, String where,
            String[] whereArgs, int conflictAlgorithm);

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();
}
