package com.renvivel.perfectlib.ymk.database.ymk.makeup;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.io.IoUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.common.utility.SneakyThrow;
import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.perfectlib.ymk.database.DbUtility;

import org.json.JSONObject;

/**
 * Data access for the MakeupInfo table, which caches the server metadata of makeup items as
 * JSON, one row per item guid.
 */
public final class MakeupInfoDao {

    private static final String TAG = "MakeupInfoDao";

    private MakeupInfoDao() {
    }

    /**
     * Null when the guid is not stored, or when the stored JSON no longer parses.
     */
    public static MakeupInfo query(SQLiteDatabase db, String guid) {
        Cursor cursor = null;
        try {
            cursor = db.query("MakeupInfo", new String[]{"JsonString"}, "Ext_1=?", new String[]{guid},
                    null, null, null);
            if (!DbUtility.isValid(cursor)) {
                return null;
            }
            return new MakeupInfo(new JSONObject(cursor.getString(cursor.getColumnIndex("JsonString"))));
        } catch (Throwable e) {
            Logger.error(TAG, "query, guid: " + guid, e);
            return null;
        } finally {
            IoUtils.closeQuietly(cursor);
        }
    }

    /**
     * A row with the same guid is replaced. Returns null when the row could not be written; other
     * failures are rethrown unchecked.
     */
    public static MakeupInfo insertOrReplace(SQLiteDatabase db, long makeupId, MakeupInfo info) {
        try {
            final long id = db.replace(YmkDatabase.queryString(db, "MakeupInfo"), null, info.toContentValues(makeupId, info.getId()));
            if (id < 0) {
                Logger.error(TAG, "db.replace failed. id: " + id);
                return null;
            }
            return info;
        } catch (Throwable e) {
            Logger.error(TAG, "insertOrReplace", e);
            throw SneakyThrow.toRuntime(e);
        }
    }

    public static void deleteById(SQLiteDatabase db, String guid) {
        db.delete(YmkDatabase.queryString(db, "MakeupInfo"), "Ext_1=?", new String[]{guid});
    }

    public static void deleteAll(SQLiteDatabase db) {
        db.delete(YmkDatabase.queryString(db, "MakeupInfo"), null, null);
    }
}
