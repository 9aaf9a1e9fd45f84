/*
 * Opens the app's SQLite database through the DatabaseOpenHelper singleton. When opening fails,
 * the helper is reset, the error is logged and null is returned, so callers must check for null.
 * Both open methods are synchronized on the class.
 */
package com.torletro.youcammakeup;

import android.database.sqlite.SQLiteDatabase;

import com.torletro.youcammakeup.database.ymk.DatabaseOpenHelper;
import com.renvivel.common.utility.Logger;

public class YmkDatabase {
    public synchronized static SQLiteDatabase openReadable() {
        try {
            return DatabaseOpenHelper.Holder.INSTANCE.getReadableDatabase();
        } catch (Throwable e) {
            // The helper is reset before null is returned, so the next open call starts from a
            // reset helper instead of the failed state.
            resetDatabase();
            Logger.e("YMKDatabase", "getReadableDatabase()", e);
            return null;
        }
    }

    public synchronized static SQLiteDatabase openWritable() {
        try {
            return DatabaseOpenHelper.Holder.INSTANCE.getWritableDatabase();
        } catch (Throwable e) {
            resetDatabase();
            Logger.e("YMKDatabase", "getWritableDatabase()", e);
            return null;
        }
    }

    public static String fetchString(SQLiteDatabase db, String tableName) {
        return DatabaseOpenHelper.fetchString(db, tableName);
    }

    public static void resetDatabase() {
        DatabaseOpenHelper.Holder.INSTANCE.reset();
    }
}
