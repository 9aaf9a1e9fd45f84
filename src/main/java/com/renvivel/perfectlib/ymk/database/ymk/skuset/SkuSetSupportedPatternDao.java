/*
 * Static helpers for the SkuSetSupportedPattern table, following the same shape as SkuSetItemDao.
 * They look up patterns by set id or any selection, insert one row, and delete by set id or clear
 * the table. Rows are rebuilt through the builder with metadata parsed from JSON, so one malformed
 * metadata value anywhere in a result set turns the whole query into an empty list. Log entries
 * carry this class's simple name as their tag.
 */
package com.renvivel.perfectlib.ymk.database.ymk.skuset;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.renvivel.common.io.IoUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.common.utility.SneakyThrow;
import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.perfectlib.ymk.database.DbUtility;
import com.renvivel.perfectlib.ymk.template.DatabaseColumns;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@NBSInstrumented
public class SkuSetSupportedPatternDao {
    /**
     * Binds the set id as a selection argument and returns every pattern row of that set, or an
     * empty list.
     */
    public static List<SkuSetSupportedPattern> findBySkuSetId(SQLiteDatabase db, String skuSetId) {
        String selection = "SkuSetId=?";
        String[] selectionArgs = {skuSetId};
        return queryPatterns(db, selection, selectionArgs, null);
    }

    /**
     * Reads the current row and then advances, so it needs the cursor on the first row once
     * DbUtility.isValid passes. Any throwable is logged and yields an empty list, and the cursor
     * is closed on every path.
     */
    public static List<SkuSetSupportedPattern> queryPatterns(SQLiteDatabase db, String selection, String[] selectionArgs, String orderBy) {
        Cursor cursor = null;
        try {
            String[] columns = DatabaseColumns.Table.SKU_SET_SUPPORTED_PATTERN.getColumns();
            cursor = NBSSQLiteInstrumentation.query(db, "SkuSetSupportedPattern", columns, selection, selectionArgs, null, null, null, orderBy);
            if (!DbUtility.isValid(cursor)) {
                return Collections.emptyList();
            }
            List<SkuSetSupportedPattern> patterns = new ArrayList<>();
            do {
                patterns.add(fromCursor(cursor));
            } while (cursor.moveToNext());
            return patterns;
        } catch (Throwable t) {
            Logger.e(SkuSetSupportedPatternDao.class.getSimpleName(), "", t);
            return Collections.emptyList();
        } finally {
            IoUtils.closeQuietly(cursor);
        }
    }

    /**
     * Plain insert, not replace. A negative id from the insert call returns null, and a thrown
     * error is logged and rethrown unchecked, so a failure reaches the caller either as null or as
     * an exception.
     */
    public static SkuSetSupportedPattern insert(SQLiteDatabase db, SkuSetSupportedPattern supportedPattern) {
        ContentValues contentValues = supportedPattern.toContentValues();
        try {
            String fullTableName = YmkDatabase.queryString(db, "SkuSetSupportedPattern");
            long id = NBSSQLiteInstrumentation.insert(db,
                    fullTableName,
                    null,
                    contentValues);
            if (id < 0) {
                Logger.e(SkuSetSupportedPatternDao.class.getSimpleName(), "db.insert failed. id: " + id);
                return null;
            } else {
                return supportedPattern;
            }
        } catch (Throwable t) {
            Logger.e(SkuSetSupportedPatternDao.class.getSimpleName(), "db.insert error", t);
            throw SneakyThrow.toRuntime(t);
        }
    }

    /**
     * The id is matched against SkuSetId, so every pattern of that set is removed. The row count
     * is only written to a warning log, and true is returned whenever the delete does not throw.
     */
    public static boolean deleteById(SQLiteDatabase db, String id) {
        final String whereClause = "SkuSetId=?";
        final String[] whereArgs = new String[]{id};
        final String fullTableName = YmkDatabase.queryString(db, "SkuSetSupportedPattern");
        final int rowsAffected = NBSSQLiteInstrumentation.delete(db,
                fullTableName,
                whereClause,
                whereArgs);
        Logger.w(SkuSetSupportedPatternDao.class.getSimpleName(), "[delete] delete id: " + id + ", rowsAffected != 1, rowsAffected: " + rowsAffected);
        return true;
    }

    /**
     * Clears the table; the joined pieces form a plain DELETE FROM statement. A failure arrives as
     * an exception, so the returned value is always true.
     */
    public static boolean deleteAll(SQLiteDatabase db) {
        String fullTableName = YmkDatabase.queryString(db, "SkuSetSupportedPattern");
        String sql = "DELETE" + " FROM " + fullTableName;
        NBSSQLiteInstrumentation.execSQL(db, sql);
        return true;
    }

    /**
     * Reads the three columns by name and parses Metadata through setMetadataJson, so a JSON error
     * here propagates up to queryPatterns.
     */
    private static SkuSetSupportedPattern fromCursor(Cursor c) {
        int skuSetIdIndex = c.getColumnIndex("SkuSetId");
        int patternGuidIndex = c.getColumnIndex("PatternGuid");
        int metadataIndex = c.getColumnIndex("Metadata");

        String skuSetId = c.getString(skuSetIdIndex);
        String patternGuid = c.getString(patternGuidIndex);
        String metadata = c.getString(metadataIndex);

        return new SkuSetSupportedPattern.SkuSetSupportedPatternBuilder(skuSetId)
                .setPatternGuid(patternGuid)
                .setMetadataJson(metadata)
                .build();
    }
}
