/*
 * Reads, inserts and deletes TattooMask rows of the TattooMaskInfo table, keyed by pattern guid.
 * getByPatternId rebuilds each mask from its columns, decoding the stored Src JSON back into a
 * path list with StringListJson, the reverse of TattooMask.toContentValues. Reading failures are
 * logged and give an empty list, inserting reports a rejected row as null and rethrows anything
 * thrown, and deleting lets exceptions pass. The methods share no state.
 */
package com.renvivel.perfectlib.ymk.database.ymk.tattooMask;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.io.IoUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.common.utility.SneakyThrow;
import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.perfectlib.ymk.database.DbUtility;
import com.renvivel.perfectlib.ymk.template.DatabaseColumns;
import com.renvivel.perfectlib.ymk.template.StringListJson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data access for the TattooMaskInfo table, which holds the tattoo masks of each pattern.
 */
public final class TattooMaskDao {

    private static final String TAG = "TattooMaskDao";

    private TattooMaskDao() {
    }

    /**
     * The tattoo masks of one pattern in the order they were written. A failed query gives an
     * empty list.
     */
    public static List<TattooMask> getByPatternId(SQLiteDatabase db, String patternGuid) {
        Cursor cursor = null;
        try {
            // Sorting by _id ASC fixes the row order instead of leaving it to SQLite.
            cursor = db.query("TattooMaskInfo", DatabaseColumns.Table.TATTOO_MASK_INFO.getColumns(), "PatternGUID=?",
                    new String[]{patternGuid}, null, null, "_id ASC");
            // Same cursor rule as the other readers: the do-while below reads a row before moving,
            // so the cursor must stand on one once isValid accepts it.
            if (!DbUtility.isValid(cursor)) {
                return Collections.emptyList();
            }
            final List<TattooMask> masks = new ArrayList<>();
            do {
                // Src holds the JSON list that toContentValues wrote; StringListJson.fromJson
                // turns it back into the mask's paths.
                masks.add(new TattooMask(
                        cursor.getString(cursor.getColumnIndex("PatternGUID")),
                        cursor.getString(cursor.getColumnIndex("MaskIndex")),
                        StringListJson.fromJson(cursor.getString(cursor.getColumnIndex("Src"))),
                        cursor.getString(cursor.getColumnIndex("ExtraData")),
                        cursor.getString(cursor.getColumnIndex("Ext1")),
                        cursor.getString(cursor.getColumnIndex("Ext2"))));
            } while (cursor.moveToNext());
            return masks;
        } catch (Throwable e) {
            Logger.error(TAG, "getByPatternId, patternGuid: " + patternGuid, e);
            return Collections.emptyList();
        } finally {
            IoUtils.closeQuietly(cursor);
        }
    }

    /**
     * Returns null when the row could not be written. Other failures are rethrown unchecked.
     */
    public static TattooMask insert(SQLiteDatabase db, TattooMask mask) {
        try {
            final long id = db.insert(YmkDatabase.queryString(db, "TattooMaskInfo"), null, mask.toContentValues());
            // SQLiteDatabase.insert returns -1 rather than throwing for many errors, so a negative
            // id is the only sign here that the row was not written.
            if (id < 0) {
                Logger.error(TAG, "db.insert failed. id: " + id);
                return null;
            }
            // The same mask object comes back, not one read again from the table.
            return mask;
        } catch (Throwable e) {
            Logger.error(TAG, "insert", e);
            throw SneakyThrow.toRuntime(e);
        }
    }

    /**
     * Deletes every tattoo mask of the given patterns.
     */
    public static void deleteByIds(SQLiteDatabase db, List<String> patternGuids) {
        // One selection argument per guid, in list order, matching the placeholders
        // DbUtility.inPlaceholders builds for that count.
        db.delete(YmkDatabase.queryString(db, "TattooMaskInfo"), "PatternGUID" + DbUtility.inPlaceholders(patternGuids.size()),
                patternGuids.toArray(new String[0]));
    }
}
