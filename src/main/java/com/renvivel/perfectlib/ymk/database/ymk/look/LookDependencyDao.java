/*
 * Stores and looks up the effects of a look in EffectInfo. findByLookId lists a look's effect
 * guids in insertion order, and getByGuid then loads one effect's full TemplateParams by such a
 * guid. insert writes a TemplateParams row and deleteByGuid removes one effect. Lookups log and
 * return an empty list or null on any failure; insert returns null for a rejected row and rethrows
 * other errors unchecked, and deleteByGuid lets exceptions through.
 */
package com.renvivel.perfectlib.ymk.database.ymk.look;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.io.IoUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.common.utility.SneakyThrow;
import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.perfectlib.ymk.database.DbUtility;
import com.renvivel.perfectlib.ymk.template.DatabaseColumns;
import com.renvivel.perfectlib.ymk.template.TemplateParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data access for the EffectInfo table: the effects a look depends on, keyed by the look's guid.
 */
public final class LookDependencyDao {

    private static final String TAG = "LookDependencyDao";

    private LookDependencyDao() {
    }

    /**
     * The guids of the look's effects in the order they were written. A failed query gives an
     * empty list.
     */
    public static List<String> findByLookId(SQLiteDatabase db, String lookGuid) {
        Cursor cursor = null;
        try {
            // Only the GUID column is fetched because the result is a bare list of guids; details
            // are loaded per guid through getByGuid.
            cursor = db.query("EffectInfo", new String[]{"GUID"}, "LookGUID=?", new String[]{lookGuid},
                    null, null, "_id ASC");
            if (!DbUtility.isValid(cursor)) {
                return Collections.emptyList();
            }
            final List<String> guids = new ArrayList<>();
            do {
                guids.add(cursor.getString(cursor.getColumnIndex("GUID")));
            } while (cursor.moveToNext());
            return guids;
        } catch (Throwable e) {
            Logger.error(TAG, "findByLookId, lookGuid: " + lookGuid, e);
            return Collections.emptyList();
        } finally {
            IoUtils.closeQuietly(cursor);
        }
    }

    /**
     * Null when no effect has the guid or the query failed.
     */
    public static TemplateParams getByGuid(SQLiteDatabase db, String effectGuid) {
        Cursor cursor = null;
        try {
            // There is no ORDER BY, so if several rows shared a guid, only whichever row the query
            // returns first would be read.
            cursor = db.query("EffectInfo", DatabaseColumns.Table.EFFECT_INFO.getColumns(), "GUID=?",
                    new String[]{effectGuid}, null, null, null);
            if (!DbUtility.isValid(cursor)) {
                return null;
            }
            // ColorCount, LevelRange and EffectIndex are passed to the builder as the text read
            // from the cursor, not as numbers.
            return new TemplateParams.Builder(
                    cursor.getString(cursor.getColumnIndex("GUID")),
                    cursor.getString(cursor.getColumnIndex("LookGUID")),
                    cursor.getString(cursor.getColumnIndex("PatternGUID")),
                    cursor.getString(cursor.getColumnIndex("EffectType")))
                    .setColors(cursor.getString(cursor.getColumnIndex("ColorSetGUID")),
                            cursor.getString(cursor.getColumnIndex("ColorCount")))
                    .setLevelRange(cursor.getString(cursor.getColumnIndex("LevelRange")))
                    .setIndex(cursor.getString(cursor.getColumnIndex("EffectIndex")))
                    .setLookConfig(cursor.getString(cursor.getColumnIndex("ExtraData")))
                    .setStyleGuid(cursor.getString(cursor.getColumnIndex("StyleGUID")))
                    .build();
        } catch (Throwable e) {
            Logger.error(TAG, "getByGuid, effectGuid: " + effectGuid, e);
            // A missing guid and a failed query both yield null, so the caller cannot tell them
            // apart.
            return null;
        } finally {
            IoUtils.closeQuietly(cursor);
        }
    }

    /**
     * Returns null when the row could not be written. Other failures are rethrown unchecked.
     */
    public static TemplateParams insert(SQLiteDatabase db, TemplateParams effect) {
        try {
            final long id = db.insert(YmkDatabase.queryString(db, "EffectInfo"), null, effect.toContentValues());
            if (id < 0) {
                Logger.error(TAG, "db.insert failed. id: " + id);
                return null;
            }
            // Returns the same TemplateParams it was given; the new row id is not attached.
            return effect;
        } catch (Throwable e) {
            Logger.error(TAG, "insert", e);
            throw SneakyThrow.toRuntime(e);
        }
    }

    /**
     * Removes only EffectInfo rows with this GUID and touches no ColorInfo rows; nothing is caught
     * here, so database errors reach the caller.
     */
    public static void deleteByGuid(SQLiteDatabase db, String effectGuid) {
        db.delete(YmkDatabase.queryString(db, "EffectInfo"), "GUID=?", new String[]{effectGuid});
    }
}
