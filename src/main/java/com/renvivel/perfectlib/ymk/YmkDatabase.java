/*
 * Hands out the shared SQLite database from DatabaseOpenHelper.UnionDatabaseHelper.INSTANCE. Both
 * getters are synchronized on the class, so only one open attempt runs at a time. If opening
 * fails, the helper is closed, the error is logged, and it is rethrown unchecked.
 */
package com.renvivel.perfectlib.ymk;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.utility.Logger;
import com.renvivel.common.utility.SneakyThrow;
import com.renvivel.perfectlib.ymk.database.ymk.DatabaseOpenHelper;

public class YmkDatabase {
    public static synchronized SQLiteDatabase getReadableDatabase2() {
        SQLiteDatabase database;
        try {
            database = DatabaseOpenHelper.UnionDatabaseHelper.INSTANCE.getReadableDatabase();
        } catch (Throwable e) {
            closeDatabase();
            Logger.error("YMKDatabase", "getReadableDatabase()", e);
            throw SneakyThrow.toRuntime(e);
        }
        return database;
    }

    public static synchronized SQLiteDatabase getWritableDatabase2() {
        SQLiteDatabase database;
        try {
            database = DatabaseOpenHelper.UnionDatabaseHelper.INSTANCE.getWritableDatabase();
        } catch (Throwable e) {
            closeDatabase();
            Logger.error("YMKDatabase", "getWritableDatabase()", e);
            throw SneakyThrow.toRuntime(e);
        }
        return database;
    }

    public static String queryString(SQLiteDatabase database, String table) {
        return DatabaseOpenHelper.qualifyTable(database, table);
    }

    public static void closeDatabase() {
        DatabaseOpenHelper.UnionDatabaseHelper.INSTANCE.close();
    }
}
