/*
 * Static helpers for the SkuSetItem table. They query items by set id or by any selection, insert
 * one item, and delete either by set id or the whole table. Reads swallow errors and return an
 * empty list, while insert logs and rethrows what it catches. Both delete methods return true
 * whenever they do not throw. As in SkuSetDao, queries use the bare table name and writes use the
 * name from YmkDatabase.queryString.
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
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@NBSInstrumented
public class SkuSetItemDao {
    /**
     * Returns every item that belongs to the set, in query order; the List from queryItems is
     * exposed as a Collection. The result is empty when nothing matches or the query fails.
     */
    public static Collection<SkuSetItem> findBySkuSetId(SQLiteDatabase db, String skuSetId) {
        final String selection = "SkuSetId=?";
        final String[] selectionArgs = {skuSetId};
        return queryItems(db, selection, selectionArgs, null);
    }

    /**
     * Public so callers can pass their own selection, arguments and order. The do/while consumes
     * the current row before advancing, so it needs the cursor on the first row once the validity
     * check passes. Any exception drops all rows read so far and returns an empty list, and the
     * cursor is closed in every case.
     */
    public static List<SkuSetItem> queryItems(SQLiteDatabase db, String selection, String[] selectionArgs, String orderBy) {
        Cursor cursor = null;
        try {
            final String[] columns = DatabaseColumns.Table.SKU_SET_ITEM.getColumns();
            cursor = NBSSQLiteInstrumentation.query(db, "SkuSetItem", columns, selection, selectionArgs, null, null, null, orderBy);
            if (!DbUtility.isValid(cursor)) {
                return Collections.emptyList();
            }

            final List<SkuSetItem> list = new ArrayList<>();
            do {
                list.add(fromCursor(cursor));
            } while (cursor.moveToNext());
            return list;
        } catch (Throwable e) {
            Logger.e("", "", e);
            return Collections.emptyList();
        } finally {
            IoUtils.closeQuietly(cursor);
        }
    }

    /**
     * Plain insert, not replace. A negative id from the insert call is treated as failure and
     * returns null, while a thrown error is logged and rethrown unchecked.
     */
    public static SkuSetItem insert(SQLiteDatabase db, SkuSetItem skuSetItem) {
        ContentValues contentValues = skuSetItem.toContentValues();
        try {
            String fullTableName = YmkDatabase.queryString(db, "SkuSetItem");
            long id = NBSSQLiteInstrumentation.insert(db,
                    fullTableName,
                    null,
                    contentValues);
            if (id < 0) {
                Logger.e("", "db.insert failed. id: " + id);
                return null;
            } else {
                return skuSetItem;
            }
        } catch (Throwable t) {
            Logger.e("", "db.insert error", t);
            throw SneakyThrow.toRuntime(t);
        }
    }

    /**
     * The id is matched against the SkuSetId column, so every item of that set is removed. The
     * affected count is only written to a warning log, and the result is true whenever the delete
     * does not throw.
     */
    public static boolean deleteById(SQLiteDatabase db, String id) {
        final String whereClause = "SkuSetId=?";
        final String[] whereArgs = new String[]{id};
        final String fullTableName = YmkDatabase.queryString(db, "SkuSetItem");
        final int rowsAffected = NBSSQLiteInstrumentation.delete(db,
                fullTableName,
                whereClause,
                whereArgs);
        Logger.w("", "[delete] delete id: " + id + ", rowsAffected != 1, rowsAffected: " + rowsAffected);
        return true;
    }

    /**
     * Empties the whole table. The result is true because a failure surfaces as an exception
     * instead.
     */
    public static boolean deleteAll(SQLiteDatabase db) {
        final String fullTableName = YmkDatabase.queryString(db, "SkuSetItem");
        final String sql = "DELETE FROM " + fullTableName;
        NBSSQLiteInstrumentation.execSQL(db, sql);
        return true;
    }

    /**
     * Reads the four columns by name; SkuGuid feeds itemId, mirroring SkuSetItem.toContentValues.
     */
    private static SkuSetItem fromCursor(Cursor c) {
        final int skuSetIdIndex = c.getColumnIndex("SkuSetId");
        final int itemIdIndex = c.getColumnIndex("SkuGuid");
        final int itemGuidIndex = c.getColumnIndex("ItemGuid");
        final int metadataIndex = c.getColumnIndex("Metadata");

        final String skuSetId = c.getString(skuSetIdIndex);
        final String itemId = c.getString(itemIdIndex);
        final String itemGuid = c.getString(itemGuidIndex);
        final String metadata = c.getString(metadataIndex);

        return new SkuSetItem.SkuSetItemBuilder(skuSetId)
                .setItemId(itemId)
                .setItemGuid(itemGuid)
                .setMetadata(metadata)
                .build();
    }
}
