/*
 * Reads and writes rows of the TextureInfo table, each holding a GUID, a JSON list of thumbnail
 * paths and extra data, and turns them into TextureEntry objects. The two lookups query the table
 * and build entries from the cursor; any failure while reading is logged and becomes null or an
 * empty list rather than an exception. save first loads the stored entry with the same GUID,
 * unions its thumbnails with the new ones, and then hands the result to insert, which writes it
 * with SQLite replace and rethrows any failure unchecked.
 */
package com.renvivel.perfectlib.ymk.database.ymk.texture;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.io.IoUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.common.utility.SneakyThrow;
import com.renvivel.perfectlib.ymk.SdkVersion;
import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.perfectlib.ymk.database.DbUtility;
import com.renvivel.perfectlib.ymk.template.DatabaseColumns;
import com.renvivel.perfectlib.ymk.template.StringListJson;
import com.renvivel.perfectlib.ymk.template.TextureEntry;
import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class TextureInfoDao {
    /**
     * get TextureEntry from database.
     */
    public static TextureEntry getByGuid(SQLiteDatabase db, String id) {
        Cursor cursor = null;
        try {
            cursor = db.query(
                    "TextureInfo",
                    DatabaseColumns.Table.TEXTURE_INFO.getColumns(),
                    "GUID=?", new String[]{id},
                    null, null, null, null);
            if (!DbUtility.isValid(cursor)) {
                Logger.warn("TextureInfoDao", "get: Failed to query, GUID: " + id);
                return null;
            }

            // Only the row the cursor is on after the validity check is read, so if several rows
            // share the GUID just one is returned.
            return createFromCursor(cursor);

        } catch (Throwable e) {
            Logger.error("TextureInfoDao", "get, id: " + id, e);
            return null;
        } finally {
            IoUtils.closeQuietly(cursor);
        }
    }

    public static List<TextureEntry> getByThumbnailPrefix(SQLiteDatabase db, String thumbnailPathPrefix) {
        if (db == null) {
            return Collections.emptyList();
        }
        Cursor cursor = null;
        try {
            String selection = "Thumbnail LIKE ?";
            // The text is wrapped in % on both sides, so it matches anywhere in the stored JSON
            // text, not only at its start: "tex/a" matches a row whose list holds
            // "/sd/tex/a1.png". A % or _ inside the argument also acts as a wildcard.
            String[] selectionArgs = {"%" + thumbnailPathPrefix + "%"};
            cursor = db.query(
                    "TextureInfo",
                    DatabaseColumns.Table.TEXTURE_INFO.getColumns(),
                    selection, selectionArgs, null, null, null, null);

            if (!DbUtility.isValid(cursor)) {
                return Collections.emptyList();
            }
            ImmutableList.Builder<TextureEntry> builder = ImmutableList.builder();
            // A do/while reads the current row before advancing, so it relies on the cursor
            // already sitting on the first row once DbUtility.isValid has passed.
            do {
                TextureEntry entry = readRow(cursor);
                builder.add(entry);
            } while (cursor.moveToNext());

            return builder.build();

        } catch (Throwable e) {
            // After logging, control leaves the finally block and reaches the empty list returned
            // below.
            Logger.error("TextureInfoDao", "getByPossiblePath thumbnailPathPrefix=" + thumbnailPathPrefix, e);
        } finally {
            IoUtils.closeQuietly(cursor);
        }
        return Collections.emptyList();
    }

    private static TextureEntry readRow(Cursor cursor) {
        String guid = cursor.getString(cursor.getColumnIndex("GUID"));
        String strThumbnail = cursor.getString(cursor.getColumnIndex("Thumbnail"));
        String extraData = cursor.getString(cursor.getColumnIndex("ExtraData"));
        List<String> thumbnails = StringListJson.fromJson(strThumbnail);
        return new TextureEntry(guid, thumbnails, extraData);
    }

    public static TextureEntry save(SQLiteDatabase db, TextureEntry entry) {
        // The lookup inside mergeWithExisting reads through YmkDatabase's readable database, not
        // the db passed here.
        entry = mergeWithExisting(entry);
        return insert(db, entry);
    }


    public static TextureEntry insert(SQLiteDatabase db, TextureEntry entry) {
        ContentValues values = entry.toContentValues();
        try {
            String table = YmkDatabase.queryString(db, "TextureInfo");
            // SQLiteDatabase.replace returns -1 when the write fails, which is turned into a null
            // result instead of an exception.
            long id = db.replace(table, null, values);
            if (id < 0) {
                Logger.error("TextureInfoDao", "db.insert failed. id: " + id);
                return null;
            }
        } catch (Throwable e) {
            // Unlike the read methods, write exceptions are reported and then rethrown as
            // unchecked, so callers of save and insert see them.
            Logger.reportException("TextureInfoDao", "db.insert exception: " + e.getMessage());
            throw SneakyThrow.toRuntime(e);
        }
        return entry;
    }

    private static TextureEntry mergeWithExisting(TextureEntry entry) {
        TextureEntry existing = getByGuid(YmkDatabase.getReadableDatabase2(), entry.getGuid());
        if (existing == null) {
            return entry;
        }

        // Duplicates collapse and order is not kept: stored [a, b] with new [b, c] gives {a, b, c}
        // in any order. The new entry's extra data replaces the stored one.
        Set<String> thumbnails = new HashSet<>(existing.getThumbnails());
        thumbnails.addAll(entry.getThumbnails());

        return new TextureEntry(
                entry.getGuid(),
                thumbnails,
                entry.getExtraData()
        );
    }

    /**
     * Builds an entry the same way readRow does, from the GUID, the Thumbnail JSON and ExtraData
     * columns.
     */
    private static TextureEntry createFromCursor(Cursor cursor) {
        return new TextureEntry(
                cursor.getString(cursor.getColumnIndex("GUID")),
                StringListJson.fromJson(cursor.getString(cursor.getColumnIndex("Thumbnail"))),
                cursor.getString(cursor.getColumnIndex("ExtraData"))
        );

    }
}
