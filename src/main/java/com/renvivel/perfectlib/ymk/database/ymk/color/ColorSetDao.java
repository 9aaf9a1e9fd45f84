/*
 * Reads, adds and removes ColorInfo rows, each tied to a color set by ColorSetGUID. queryColors
 * turns matching rows into ColorRecord objects, oldest first. insert writes one record from its
 * own content values, and deleteByIds removes all colors of several sets in one statement. The
 * three static methods share no state and each works on the SQLiteDatabase it is handed. Reads
 * swallow their failures, while writes only map a rejected insert to null.
 */
package com.renvivel.perfectlib.ymk.database.ymk.color;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.io.IoUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.common.utility.SneakyThrow;
import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.perfectlib.ymk.database.DbUtility;
import com.renvivel.perfectlib.ymk.template.ColorRecord;
import com.renvivel.perfectlib.ymk.template.DatabaseColumns;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data access for the ColorInfo table, where each color belongs to a color set.
 */
public final class ColorSetDao {

    private static final String TAG = "ColorSetDao";

    private ColorSetDao() {
    }

    /**
     * The colors of one set in the order they were written. A failed query gives an empty list.
     */
    public static List<ColorRecord> queryColors(SQLiteDatabase db, String colorSetGuid) {
        Cursor cursor = null;
        try {
            // Sorting by _id ASC returns rows in insertion order, so a set written as colors A, B,
            // C reads back as A, B, C.
            cursor = db.query("ColorInfo", DatabaseColumns.Table.COLOR_INFO.getColumns(), "ColorSetGUID=?",
                    new String[]{colorSetGuid}, null, null, "_id ASC");
            if (!DbUtility.isValid(cursor)) {
                return Collections.emptyList();
            }
            final List<ColorRecord> colors = new ArrayList<>();
            // The do-while reads the current row before moving, so it relies on the cursor already
            // standing on the first row once isValid accepts it; a loop that called moveToNext
            // first would skip that row.
            do {
                colors.add(new ColorRecord(
                        cursor.getString(cursor.getColumnIndex("ColorSetGUID")),
                        cursor.getString(cursor.getColumnIndex("Type")),
                        cursor.getString(cursor.getColumnIndex("Color")),
                        cursor.getString(cursor.getColumnIndex("Intensity")),
                        cursor.getString(cursor.getColumnIndex("Source")),
                        cursor.getString(cursor.getColumnIndex("Params")),
                        cursor.getString(cursor.getColumnIndex("GUID")),
                        cursor.getString(cursor.getColumnIndex("Ext"))));
            } while (cursor.moveToNext());
            return colors;
        } catch (Throwable e) {
            Logger.error(TAG, "queryColors, colorSetGuid: " + colorSetGuid, e);
            // Collections.emptyList is immutable and is also what a set with no colors yields, so
            // callers can neither add to the result nor tell a failure from an empty set.
            return Collections.emptyList();
        } finally {
            IoUtils.closeQuietly(cursor);
        }
    }

    /**
     * Returns null when the row could not be written. Other failures are rethrown unchecked.
     */
    public static ColorRecord insert(SQLiteDatabase db, ColorRecord color) {
        try {
            final long id = db.insert(YmkDatabase.queryString(db, "ColorInfo"), null, color.toContentValues());
            if (id < 0) {
                Logger.error(TAG, "db.insert failed. id: " + id);
                return null;
            }
            // The argument itself is returned unchanged; the new row id held in id is not stored
            // on it.
            return color;
        } catch (Throwable e) {
            Logger.error(TAG, "insert", e);
            throw SneakyThrow.toRuntime(e);
        }
    }

    /**
     * Deletes every color of the given sets.
     */
    public static void deleteByIds(SQLiteDatabase db, List<String> colorSetGuids) {
        db.delete(YmkDatabase.queryString(db, "ColorInfo"), "ColorSetGUID" + DbUtility.inPlaceholders(colorSetGuids.size()),
                colorSetGuids.toArray(new String[0]));
    }
}
