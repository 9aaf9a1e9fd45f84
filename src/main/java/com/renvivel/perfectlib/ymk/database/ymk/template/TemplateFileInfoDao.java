/*
 * Stores and reads rows of the MakeupTemplateFileInfo table, one per template keyed by Tid and
 * GUID. Reads turn a row into a TemplateFileInfo, wrapping its folder path in an UnzippedDb.
 * Deletes remove rows by GUID and then two metadata files from each removed template's folder.
 * Each database call goes through a private wrapper that uses NBSSQLiteInstrumentation when the
 * handle is an SQLiteDatabase and calls the handle directly otherwise. Failures are logged and
 * become null, an empty list or false rather than exceptions.
 */
package com.renvivel.perfectlib.ymk.database.ymk.template;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.renvivel.common.io.IoUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.ymk.SdkVersion;
import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.perfectlib.ymk.database.DbUtility;
import com.renvivel.perfectlib.ymk.database.ymk.types.TemplateType;
import com.renvivel.perfectlib.ymk.database.ymk.unzipped.DefaultUnzippedDb;
import com.renvivel.perfectlib.ymk.database.ymk.unzipped.UnzippedDb;
import com.renvivel.perfectlib.ymk.template.DatabaseColumns;
import com.renvivel.perfectlib.ymk.unit.sku.UniqueId;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

@NBSInstrumented
public class TemplateFileInfoDao {
    /**
     * Returns the row for a Tid, or null when no row matches or any step throws. For example, a
     * stored TemplateType string that matches no enum constant makes valueOf throw, and the catch
     * turns that into null.
     */
    public static TemplateFileInfo getByTid(SQLiteDatabase db, long tid) {
        Cursor cursor = null;
        try {
            cursor = query(db, DatabaseColumns.Table.MAKEUP_TEMPLATE_FILE_INFO.getColumns(), "Tid=?", new String[]{String.valueOf(tid)}, SdkVersion.VERSION);

            if (!DbUtility.isValid(cursor)) {
                return null;
            }
            final int guidIndex = cursor.getColumnIndex("GUID");
            final int stampIndex = cursor.getColumnIndex("Stamp");
            final int folderPathIndex = cursor.getColumnIndex("FolderPath");
            final int templateTypeIndex = cursor.getColumnIndex("TemplateType");
            final int publishDateIndex = cursor.getColumnIndex("PublishDate");
            final int expiredDateIndex = cursor.getColumnIndex("ExpiredDate");
            final int isNewIndex = cursor.getColumnIndex("IsNew");
            // Ext_3 is read as the makeup category id and Ext_2 as the tab name. When either is
            // SQL NULL it falls back to UniqueId.NONE or an empty string.
            final int makeupCategoryIdIndex = cursor.getColumnIndex("Ext_3");
            final int tabNameIndex = cursor.getColumnIndex("Ext_2");
            final String guid = cursor.getString(guidIndex);
            final long stamp = cursor.getLong(stampIndex);
            final String folderPath = cursor.getString(folderPathIndex);
            final TemplateType templateType = TemplateType.valueOf(cursor.getString(templateTypeIndex));
            final boolean isNew = cursor.getInt(isNewIndex) > 0;
            final long makeupCategoryId = cursor.isNull(makeupCategoryIdIndex) ? UniqueId.NONE.getValue() : cursor.getLong(makeupCategoryIdIndex);
            final String tabName = cursor.isNull(tabNameIndex) ? "" : cursor.getString(tabNameIndex);
            final UnzippedDb unzippedDb = newUnzippedFolder(folderPath);
            // The publish date is always set, so a stored 0 yields a Calendar at the epoch.
            final long publishDateInMillis = cursor.getLong(publishDateIndex);
            final Calendar publishDate = Calendar.getInstance();
            publishDate.setTimeInMillis(publishDateInMillis);
            final long expiredDateInMillis = cursor.getLong(expiredDateIndex);
            final Calendar expiredDate;
            // Only a positive ExpiredDate produces a Calendar; 0 or a negative value leaves
            // expiredDate null.
            if (expiredDateInMillis > 0) {
                expiredDate = Calendar.getInstance();
                expiredDate.setTimeInMillis(expiredDateInMillis);
            } else {
                expiredDate = null;
            }
            return new TemplateFileInfo(tid, guid, stamp, unzippedDb, templateType, publishDate, expiredDate, isNew, makeupCategoryId, tabName);
        } catch (Throwable e) {
            Logger.error("TemplateFileInfoDao", "get(tid) failed", e);
            return null;
        } finally {
            // Runs on every exit path, including the early null return, so the cursor is always
            // released.
            IoUtils.closeQuietly(cursor);
        }
    }

    private static Cursor query(SQLiteDatabase db, String[] columns, String selection, String[] selectionArgs,
                                String limit) {
        return !(db instanceof SQLiteDatabase)
                ? db.query("MakeupTemplateFileInfo", columns, selection, selectionArgs, null, null, null, limit)
                : NBSSQLiteInstrumentation.query(db, "MakeupTemplateFileInfo", columns, selection, selectionArgs, null, null, null, limit);
    }

    /**
     * Collects FolderPath for every row whose GUID is in the list, in cursor order; it returns an
     * empty list when nothing matches or the query fails.
     */
    public static List<String> getFolderPaths(SQLiteDatabase db, List<String> guids) {
        Cursor cursor = null;
        try {
            final String selectSingleFolderPath = "SELECT "
                    + "FolderPath"
                    + " FROM "
                    + YmkDatabase.queryString(db, "MakeupTemplateFileInfo")
                    + " WHERE "
                    + "GUID"
                    + " IN ("
                    + DbUtility.toSqlList(guids)
                    + ")";
            cursor = rawQuery(db, selectSingleFolderPath, null);
            if (!DbUtility.isValid(cursor)) {
                return Collections.emptyList();
            }
            final List<String> folderPaths = new ArrayList<String>();
            // The loop reads the current row before calling moveToNext, so it relies on isValid
            // having left the cursor on a row.
            do {
                String path = cursor.getString(cursor.getColumnIndex("FolderPath"));
                folderPaths.add(path);
            } while (cursor.moveToNext());
            return folderPaths;
        } catch (Throwable e) {
            Logger.error("TemplateFileInfoDao", "getFolderPath", e);
            return Collections.emptyList();
        } finally {
            IoUtils.closeQuietly(cursor);
        }
    }

    private static Cursor rawQuery(SQLiteDatabase db, String sql, String[] args) {
        return !(db instanceof SQLiteDatabase)
                ? db.rawQuery(sql, args)
                : NBSSQLiteInstrumentation.rawQuery(db, sql, args);
    }

    /**
     * Adds the row only when its Tid is not stored yet. If a row exists, that row is returned
     * unchanged and the new info is discarded, so this never updates an existing template.
     */
    public static TemplateFileInfo insert(SQLiteDatabase db, TemplateFileInfo info) {

        final TemplateFileInfo existing = getByTid(db, info.getTid());
        if (existing != null) {
            return existing;
        }
        final ContentValues values = info.toContentValues();
        try {
            final String table = YmkDatabase.queryString(db, "MakeupTemplateFileInfo");
            long ret = insert(db, table, null, values);
            // SQLiteDatabase.insert returns -1 on failure, so a negative id becomes null instead
            // of the caller's info.
            if (ret < 0) {
                return null;
            }
            return info;
        } catch (Throwable e) {
            Logger.error("TemplateFileInfoDao", e.getMessage(), e);
            return null;
        }
    }

    private static long insert(SQLiteDatabase db, String table, String nullColumnHack, ContentValues values) {

        return !(db instanceof SQLiteDatabase)
                ? db.insert(table, nullColumnHack, values)
                : NBSSQLiteInstrumentation.insert(db, table, nullColumnHack, values);
    }

    private static UnzippedDb newUnzippedFolder(String path) {
        return new DefaultUnzippedDb(path, 0);
    }

    public static boolean deleteByGuid(SQLiteDatabase db, String guid) {
        return deleteByGuids(db, Collections.singletonList(guid));
    }

    /**
     * Returns true once the DELETE has run, even if no rows matched or no metadata file existed.
     */
    public static boolean deleteByGuids(SQLiteDatabase db, List<String> guids) {
        try {
            final String sql = "DELETE FROM "
                    + YmkDatabase.queryString(db, "MakeupTemplateFileInfo")
                    + " WHERE "
                    + "GUID"
                    + " IN ("
                    + DbUtility.toSqlList(guids)
                    + ")";
            // The folder paths must be fetched before the DELETE, because afterwards the rows that
            // map each GUID to its folder are gone. If execSQL throws, no files are touched and
            // the method returns false.
            final List<String> paths = getFolderPaths(db, guids);
            execSQL(db, sql);
            deleteMetadata(paths);
        } catch (Throwable e) {
            Logger.error("TemplateFileInfoDao", "delete templateIds", e);
            return false;
        }
        return true;
    }

    /**
     * Removes makeup_metadata.json and makeup_category_id from each folder but leaves the folders
     * in place. It returns true if at least one file was removed, and a missing file counts as not
     * deleted.
     */
    private static boolean deleteMetadata(final Iterable<String> paths) {
        boolean deleted = false;
        for (final String path : paths) {
            // The non-short-circuit |= makes both deletes run for every path even after one has
            // succeeded.
            deleted |= new File(path, "makeup_metadata.json").delete();
            deleted |= new File(path, "makeup_category_id").delete();
        }
        Logger.info("TemplateFileInfoDao", "Delete metadata: " + deleted);
        return deleted;
    }

    private static void execSQL(SQLiteDatabase db, String sql) {
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql);
        } else {
            NBSSQLiteInstrumentation.execSQL(db, sql);
        }
    }
}
