/*
 * Reads, inserts and deletes rows of the PaletteTextureInfo table, each tying a palette ID to a
 * texture ID plus extra data. getByPaletteId queries by PaletteID and hands the open cursor to
 * readInfos, which copies each row into a PaletteTexture. insert writes one object's content
 * values, and deleteByIds removes every row whose PaletteID is in a given list. Errors are logged
 * and come back as an empty list, null or false rather than as exceptions, so callers learn of a
 * failure only from those return values.
 */
package com.renvivel.perfectlib.ymk.database.ymk.palette;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.renvivel.common.io.IoUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.perfectlib.ymk.database.DbUtility;
import com.renvivel.perfectlib.ymk.template.DatabaseColumns;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@NBSInstrumented
public final class PaletteTextureInfoDao {
    public static List<PaletteTexture> getByPaletteId(SQLiteDatabase db, String paletteId) {
        Logger.debug(TAG, "[getByPaletteID] id=" + paletteId);

        Cursor cursor = null;
        try {
            // The lookup is made against the PaletteID column.
            cursor = NBSSQLiteInstrumentation.query(db, "PaletteTextureInfo", DatabaseColumns.Table.PALETTE_TEXTURE_INFO.getColumns(), "PaletteID=?", new String[]{paletteId}, null, null, null, null);
            // readInfos copies every row before the finally block closes the cursor, so the
            // returned list does not depend on the cursor staying open.
            return readInfos(cursor);
        } catch (Throwable e) {
            Logger.error(TAG, "get, id: " + paletteId, e);
            return Collections.emptyList();
        } finally {
            IoUtils.closeQuietly(cursor);
        }
    }

    public static PaletteTexture insert(SQLiteDatabase db, PaletteTexture paletteTexture) {
        ContentValues cv = paletteTexture.toContentValues();
        try {
            long id = NBSSQLiteInstrumentation.insert(db,YmkDatabase.queryString(db, "PaletteTextureInfo"), null, cv);
            // A negative row ID means SQLite did not insert the row. On success the same input
            // object is returned, without the new row ID.
            if (id < 0) {
                Logger.error(TAG, "db.insert failed. id: " + id);
                return null;
            }
            return paletteTexture;
        } catch (Throwable e) {
            Logger.error(TAG, "insert", e);
            return null;
        }
    }

    private static List<PaletteTexture> readInfos(Cursor cursor) {
        final boolean StringValid = DbUtility.isValid(cursor);
        Logger.debug(TAG, "[makeInfos] cursor is valid=" + StringValid);

        if (!StringValid) {
            return Collections.emptyList();
        }

        List<PaletteTexture> infos = new ArrayList<PaletteTexture>();
        // The do-while reads the current row before moving, so it relies on a valid cursor already
        // sitting on a row; moveToNext returning false ends the loop.
        do {
            PaletteTexture info = new PaletteTexture(
                    cursor.getString(cursor.getColumnIndex("PaletteID")),
                    cursor.getString(cursor.getColumnIndex("TextureID")),
                    cursor.getString(cursor.getColumnIndex("ExtraData")));
            infos.add(info);
        } while (cursor.moveToNext());
        return infos;
    }

    public static boolean deleteByIds(SQLiteDatabase db, List<String> ids) {
        try {
            // The ID list goes into the SQL text through DbUtility.toSqlList rather than as bound
            // arguments. True is returned once execSQL finishes, even if no row matched.
            NBSSQLiteInstrumentation.execSQL(db,"DELETE FROM "
                    + YmkDatabase.queryString(db, "PaletteTextureInfo") + " WHERE "
                    + "PaletteID" + " IN (" + DbUtility.toSqlList(ids) + ")");
            return true;
        } catch (Throwable e) {
            Logger.error(TAG, "delete ids", e);
            return false;
        }
    }

    private static final String TAG = "TextureInfoDao";
}
