/*
 * Writes and deletes PaletteStyleInfo rows, which tie a palette to a feather style. insert stores
 * one PaletteStyle and returns it, returns null when the database rejects the row, and rethrows
 * other errors unchecked. deleteByPaletteIds removes the style rows of several palettes in one
 * statement.
 */
package com.renvivel.perfectlib.ymk.database.ymk.palette;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.utility.Logger;
import com.renvivel.common.utility.SneakyThrow;
import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.perfectlib.ymk.database.DbUtility;

import java.util.List;

/**
 * Rows kept per palette besides the palette itself: its feather styles in PaletteStyleInfo.
 */
public final class PaletteRelatedInfoDao {

    private static final String TAG = "PaletteRelatedInfoDao";

    private PaletteRelatedInfoDao() {
    }

    /**
     * Returns null when the row could not be written. Other failures are rethrown unchecked.
     */
    public static PaletteStyle insert(SQLiteDatabase db, PaletteStyle paletteStyle) {
        try {
            final long id = db.insert(YmkDatabase.queryString(db, "PaletteStyleInfo"), null, paletteStyle.toContentValues());
            if (id < 0) {
                Logger.error(TAG, "db.insert failed. id: " + id);
                return null;
            }
            return paletteStyle;
        } catch (Throwable e) {
            Logger.error(TAG, "insert", e);
            throw SneakyThrow.toRuntime(e);
        }
    }

    public static void deleteByPaletteIds(SQLiteDatabase db, List<String> paletteIds) {
        // Binds one argument per palette id, in list order, matching the placeholder count built
        // from the same list size. Errors are not caught here.
        db.delete(YmkDatabase.queryString(db, "PaletteStyleInfo"),
                "PaletteGUID" + DbUtility.inPlaceholders(paletteIds.size()),
                paletteIds.toArray(new String[0]));
    }
}
