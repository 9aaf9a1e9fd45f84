/*
 * Reads and writes rows of the SkuItem table, turning each row into a SkuItemRecord through one
 * shared cursor reader, readSkus. Every method asserts it runs on a worker thread before touching
 * the database. Selects go through query or a raw IN statement, while writes use replace, delete
 * or raw SQL. Deletion can happen in two steps: markAsDeletedBySkuGuids sets isDeleted to 1,
 * findBySkuGuid hides flagged rows, and removeIsDeleted later removes them. Each database call
 * picks between a direct call and an instrumentation wrapper that takes the same arguments.
 */
package com.renvivel.perfectlib.ymk.database.ymk.sku;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.renvivel.common.concurrent.ThreadChecks;
import com.renvivel.common.io.IoUtils;
import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.common.utility.SneakyThrow;
import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.perfectlib.ymk.database.DbUtility;
import com.renvivel.perfectlib.ymk.template.DatabaseColumns;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;

@NBSInstrumented
public final class SkuDao2
{
    /**
     * Returns every row whose skuGuid is in the given set, including rows flagged isDeleted, in
     * ascending _id order; the IN clause text from DbUtility.inClause is appended straight after
     * the column name.
     */
    private static List<SkuItemRecord> queryBySkuGuids(SQLiteDatabase _db, Iterable<String> skuGuids)
    {
        ThreadChecks.assertWorkerThread();

        return query(_db,
                DatabaseColumns.Table.SKU_ITEM.getColumns(),
                "skuGuid" + DbUtility.inClause(skuGuids),
                null,
                "_id ASC",
                null);
    }

    /**
     * Only rows with isDeleted 0 come back, so items flagged by markAsDeletedBySkuGuids are hidden
     * here even before removeIsDeleted purges them.
     */
    public static List<SkuItemRecord> findBySkuGuid(SQLiteDatabase _db, String skuGuid)
    {
        ThreadChecks.assertWorkerThread();

        return query(_db,
                DatabaseColumns.Table.SKU_ITEM.getColumns(),
                "skuGuid=? AND isDeleted=?",
                new String[] { skuGuid, "0" },
                "_id ASC",
                null);
    }

    /**
     * The limit "1" reads at most one row, and an empty or failed query gives absent; isDeleted is
     * not checked, so a flagged row can still be returned.
     */
    public static Optional<SkuItemRecord> findByItemGuid(SQLiteDatabase _db, String itemGuid)
    {
        ThreadChecks.assertWorkerThread();

        List<SkuItemRecord> records = query(_db,
                DatabaseColumns.Table.SKU_ITEM.getColumns(),
                "itemGuid=?",
                new String[] { itemGuid },
                null,
                "1");

        return CollectionUtils.isEmpty(records)
                ? Optional.<SkuItemRecord>absent()
                : Optional.of(records.get(0));
    }

    /**
     * Builds a raw SELECT with the GUID list inlined by DbUtility.toSqlList rather than bound as
     * arguments; any error is logged and yields an empty list.
     */
    public static List<SkuItemRecord> getByItemGuids(SQLiteDatabase _db, List<String> itemGuids)
    {
        ThreadChecks.assertWorkerThread();

        Cursor cursor = null;
        try
        {
            String query = "SELECT * FROM " + YmkDatabase.queryString(_db, "SkuItem") +
                    " WHERE " + "itemGuid" + " IN (" +
                    DbUtility.toSqlList(itemGuids) + ")";

            // Because _db is declared as SQLiteDatabase, any non-null database takes the
            // instrumented branch; both branches run the same SQL with no bound arguments.
            cursor = !(_db instanceof SQLiteDatabase) ? _db.rawQuery(query, null) : NBSSQLiteInstrumentation.rawQuery( (SQLiteDatabase) _db, query, null);
            return readSkus(cursor);
        }
        catch (Throwable error)
        {
            Logger.error("SkuDao", "[get] error", error);
            return Collections.emptyList();
        }
        finally
        {
            // The cursor can still be null here when the query itself threw.
            IoUtils.closeQuietly(cursor);
        }
    }

    /**
     * Shared selector for the finder methods: it queries the literal SkuItem table name, without
     * the YmkDatabase.queryString lookup the other methods use, and maps the cursor through
     * readSkus.
     */
    private static List<SkuItemRecord> query(SQLiteDatabase _db,
                                             String[] columns,
                                             String selection,
                                             String[] selectionArgs,
                                             String orderBy,
                                             String limit)
    {
        ThreadChecks.assertWorkerThread();

        Cursor cursor = null;
        try
        {
            cursor = !(_db instanceof SQLiteDatabase) ? _db.query("SkuItem",
                    columns,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    orderBy,
                    limit) : NBSSQLiteInstrumentation.query(
                    (SQLiteDatabase) _db,
                    "SkuItem",
                    columns,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    orderBy,
                    limit);

            // Reading happens inside the try, so an exception on any row discards all rows read so
            // far and the caller gets an empty list.
            return readSkus(cursor);
        }
        catch (Throwable error)
        {
            Logger.error("SkuDao", "[get] error", error);
            return Collections.emptyList();
        }
        finally
        {
            IoUtils.closeQuietly(cursor);
        }
    }

    /**
     * replace removes any row that conflicts on a unique key and inserts the new one; the method
     * returns the same record on success, null when the row id is negative, and rethrows any
     * exception unchecked, so callers must handle all three outcomes.
     */
    public static SkuItemRecord insertOrReplace(SQLiteDatabase _db, SkuItemRecord skuItem)
    {
        ThreadChecks.assertWorkerThread();

        // Built before the try, so an exception from toContentValues propagates without the error
        // log line.
        ContentValues contentValues = skuItem.toContentValues();

        try
        {
            String tableName = YmkDatabase.queryString(_db, "SkuItem");

            long rowId = !(_db instanceof SQLiteDatabase) ?
                    _db.replace(tableName, null, contentValues) :
                    NBSSQLiteInstrumentation.replace((SQLiteDatabase) _db, tableName, null, contentValues);

            if (rowId < 0)
            {
                Logger.error("SkuDao", "[insertOrReplace] failed. id: " + rowId);
                skuItem = null;
            }
        }
        catch (Throwable error)
        {
            Logger.error("SkuDao", "[insertOrReplace] error", error);
            throw SneakyThrow.toRuntime(error);
        }

        return skuItem;
    }

    /**
     * Soft delete: flags every row of the listed SKUs with isDeleted = 1 instead of removing it.
     * It returns false only when the SQL throws, so true does not mean any row matched.
     */
    public static boolean markAsDeletedBySkuGuids(SQLiteDatabase _db, List<String> skuGuids)
    {
        ThreadChecks.assertWorkerThread();

        try
        {
            String sql = "UPDATE "
                    + YmkDatabase.queryString(_db, "SkuItem")
                    + " SET "
                    + "isDeleted"
                    + " = 1 WHERE "
                    + "skuGuid"
                    + " IN ("
                    + DbUtility.toSqlList(skuGuids)
                    + ")";

            if (!(_db instanceof SQLiteDatabase)) _db.execSQL(sql); else NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) _db, sql);
            return true;
        }
        catch (Throwable error)
        {
            Logger.error("SkuDao", "[markAsDeletedBySkuGuid] failed", error);
            return false;
        }
    }

    /**
     * An empty list comes back when DbUtility.isValid rejects the cursor. The do-while reads the
     * current row before advancing, so it relies on the cursor already standing on a row once
     * isValid accepts it; columns are looked up by name, so their order in the select does not
     * matter.
     */
    private static List<SkuItemRecord> readSkus(Cursor cursor)
    {
        if (!DbUtility.isValid(cursor))
        {
            return Collections.emptyList();
        }

        ImmutableList.Builder<SkuItemRecord> builder = ImmutableList.builder();
        do
        {
            builder.add(
                    SkuItemRecord.newBuilder()
                            .setItemGuid(cursor.getString(cursor.getColumnIndex("itemGuid")))
                            .setSkuGuid(cursor.getString(cursor.getColumnIndex("skuGuid")))
                            .setHot(cursor.getInt(cursor.getColumnIndex("isHot")))
                            .setFreeSampleUrl(cursor.getString(cursor.getColumnIndex("freeSampleUrl")))
                            .setShoppingUrl(cursor.getString(cursor.getColumnIndex("shoppingUrl")))
                            .setMoreInfoUrl(cursor.getString(cursor.getColumnIndex("moreInfoUrl")))
                            .setItemDescription(cursor.getString(cursor.getColumnIndex("itemDescription")))
                            .setCustomerInfo(cursor.getString(cursor.getColumnIndex("customerInfo")))
                            .setThumbnailPath(cursor.getString(cursor.getColumnIndex("itemThumbnailPath")))
                            .setIndexedThumbnailPath(cursor.getString(cursor.getColumnIndex("itemThumbnailIndexedPath")))
                            .setPaletteThumbnail(cursor.getString(cursor.getColumnIndex("itemPaletteThumbnail")))
                            .setDisplayColorList(cursor.getString(cursor.getColumnIndex("displayColorList")))
                            .setItemName(cursor.getString(cursor.getColumnIndex("itemName")))
                            .setItemLongName(cursor.getString(cursor.getColumnIndex("itemLongName")))
                            .setIntensitySliderHidden(cursor.getString(cursor.getColumnIndex("isIntensitySliderHidden")))
                            .setRadiusSliderHidden(cursor.getString(cursor.getColumnIndex("isRadiusSliderHidden")))
                            .setHiddenIntensitySliderHidden(cursor.getString(cursor.getColumnIndex("isHiddenIntensitySliderHidden")))
                            .setShineIntensitySliderHidden(cursor.getString(cursor.getColumnIndex("isShineIntensitySliderHidden")))
                            .build());

        }
        while (cursor.moveToNext());
        return builder.build();
    }

    /**
     * Removes all SkuItem rows with no WHERE clause; it returns true unconditionally, and any SQL
     * error propagates because there is no catch.
     */
    public static boolean deleteAll(SQLiteDatabase _db)
    {
        ThreadChecks.assertWorkerThread();
        String sql = "DELETE FROM " + YmkDatabase.queryString(_db, "SkuItem");
        if (!(_db instanceof SQLiteDatabase)) _db.execSQL(sql); else NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) _db, sql);
        return true;
    }

    /**
     * Hard delete by item GUID, whatever the isDeleted flag; returns true only when at least one
     * row was removed, so an absent GUID gives false.
     */
    public static boolean deleteByItemGuid(SQLiteDatabase _db, String itemGuid)
    {
        ThreadChecks.assertWorkerThread();
        String selection = "itemGuid" + " = ?";
        String[] selectionArgs = { itemGuid };
        String tableName = YmkDatabase.queryString(_db, "SkuItem");

        int rowsAffected = !(_db instanceof SQLiteDatabase) ? _db.delete(tableName, selection, selectionArgs) : NBSSQLiteInstrumentation.delete((SQLiteDatabase) _db, tableName, selection, selectionArgs);
        Logger.info("SkuDao", "[delete] delete id: " + itemGuid + ", rowsAffected: " + rowsAffected);
        return rowsAffected > 0;
    }

    /**
     * Same as deleteByItemGuid but keyed on skuGuid, so every item of that SKU goes at once.
     */
    public static boolean deleteBySkuGuid(SQLiteDatabase _db, String skuGuid)
    {
        ThreadChecks.assertWorkerThread();
        String selection = "skuGuid" + " = ?";
        String[] selectionArgs = { skuGuid };
        String tableName = YmkDatabase.queryString(_db, "SkuItem");

        int rowsAffected = !(_db instanceof SQLiteDatabase) ? _db.delete(tableName, selection, selectionArgs) : NBSSQLiteInstrumentation.delete((SQLiteDatabase) _db, tableName, selection, selectionArgs);
        Logger.info("SkuDao", "[delete] delete id: " + skuGuid + ", rowsAffected: " + rowsAffected);
        return rowsAffected > 0;
    }

    /**
     * Maps each record from queryBySkuGuids to its item GUID, keeping _id order and including
     * flagged rows. blockingGet returns at once because the source is an already loaded list, and
     * the cast is needed since SkuToValueFunction is a raw Function.
     */
    public static List<String> getItemGuids(SQLiteDatabase _db, Iterable<String> skuGuids)
    {
        ThreadChecks.assertWorkerThread();

        return (List<String>) Observable.fromIterable(queryBySkuGuids(_db, skuGuids))
                .map(SkuToValueFunction.getInstance())
                .toList()
                .blockingGet();
    }

    /**
     * Deletes every SkuItem row flagged as deleted.
     */
    static void removeIsDeleted(SQLiteDatabase _db)
    {
        // Physically removes the rows that markAsDeletedBySkuGuids flagged; the count is only
        // logged, not returned.
        ThreadChecks.assertWorkerThread();
        String selection = "isDeleted" + " = ?";
        String[] selectionArgs = { "1" };
        String tableName = YmkDatabase.queryString(_db, "SkuItem");

        int rowsAffected = !(_db instanceof SQLiteDatabase) ?
                _db.delete(tableName, selection, selectionArgs) : NBSSQLiteInstrumentation.delete((SQLiteDatabase) _db, tableName, selection, selectionArgs);
        Logger.info("SkuDao", "[removeIsDeleted] delete " + rowsAffected + " rows!");
    }
}
