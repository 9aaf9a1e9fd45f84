/*
 * Static read, write and delete helpers for the SkuSet table, mapping rows to SkuSet objects
 * through the builder. Every query follows one pattern: run it, return an empty collection when
 * the cursor check fails or anything throws, otherwise read the current row and advance to the
 * end, then close the cursor in a finally block. Failure handling differs for writes: insert
 * rethrows errors and deleteById returns false unless exactly one row went away.
 * resetIsDeletedFlags returns false on error, and deleteAll returns true unless it throws. Queries
 * name the table directly, while writes first resolve the name through YmkDatabase.queryString.
 */
package com.renvivel.perfectlib.ymk.database.ymk.skuset;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.renvivel.common.io.IoUtils;
import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.common.utility.SneakyThrow;
import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.perfectlib.ymk.database.DbUtility;
import com.renvivel.perfectlib.ymk.template.DatabaseColumns;
import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class SkuSetDao {

    /**
     * Looks up a single id through findByIds; if several rows match, only the first one returned
     * is used. An error inside the query also comes back as absent, because queryList turns it
     * into an empty list.
     */
    public static Optional<SkuSet> findById(SQLiteDatabase db, String skuSetId) {
        List<SkuSet> skuSets = findByIds(db, Collections.singletonList(skuSetId));
        if (CollectionUtils.isEmpty(skuSets)) {
            return Optional.absent();
        } else {
            return Optional.of(skuSets.get(0));
        }
    }

    /**
     * Builds an IN clause from the id list with DbUtility.toSqlList, so the ids are written into
     * the SQL text rather than bound as selection arguments.
     */
    public static List<SkuSet> findByIds(SQLiteDatabase db, List<String> skuSetIds) {
        final String selection = "SkuSetID IN (" + DbUtility.toSqlList(skuSetIds) + ")";
        return queryList(db, selection, null, null);
    }

    /**
     * Shared reader for full SkuSet rows. The do/while reads the row the cursor is on before
     * moving, so it needs the cursor already standing on the first row once DbUtility.isValid
     * passes. Any exception, including a metadata JSON error in fromCursor, discards every row
     * read so far and returns an empty list.
     */
    private static List<SkuSet> queryList(SQLiteDatabase db, String selection, String[] selectionArgs, String orderBy) {
        Cursor cursor = null;
        try {
            final String[] columns = DatabaseColumns.Table.SKU_SET.getColumns();
            cursor = NBSSQLiteInstrumentation.query(db, "SkuSet", columns, selection, selectionArgs, null, null, null, orderBy);
            if (!DbUtility.isValid(cursor))
                return Collections.emptyList();

            final List<SkuSet> list = new ArrayList<>();
            do {
                list.add(fromCursor(cursor));
            } while (cursor.moveToNext());
            return list;
        } catch (Throwable e) {
            Logger.e("", "", e);
            return Collections.emptyList();
        } finally {
            // Runs on every exit path, including the early empty return and the catch branch.
            IoUtils.closeQuietly(cursor);
        }
    }

    /**
     * Returns the ids whose Type equals the argument, which is bound as a selection argument. No
     * orderBy is given, so the order is whatever the query yields.
     */
    public static List<String> findIdsByType(SQLiteDatabase db, String type) {
        Cursor cursor = null;
        try {
            final String[] columns = {"SkuSetID"};
            final String selection = "Type=?";
            final String[] selectionArgs = {type};
            cursor = NBSSQLiteInstrumentation.query(db, "SkuSet", columns, selection, selectionArgs, null, null, null, null);
            if (!DbUtility.isValid(cursor)) {
                return Collections.emptyList();
            }
            final List<String> ids = new ArrayList<>();
            do {
                final String id = cursor.getString(cursor.getColumnIndex("SkuSetID"));
                ids.add(id);
            } while (cursor.moveToNext());
            return ids;
        } catch (Throwable e) {
            Logger.e("", "", e);
            return Collections.emptyList();
        } finally {
            IoUtils.closeQuietly(cursor);
        }
    }

    /**
     * Builds a map keyed by SkuSetID that holds only lastModified and the deleted flag for every
     * row, without reading or parsing metadata. The SkuSet values have null type, vendor, customer
     * id, makeup version and metadata, so only getSkuSetId, getLastModified and isDeleted carry
     * data. If an id appears twice, the later row overwrites the earlier one in the HashMap.
     */
    public static Map<String, SkuSet> getLastModifiedMap(SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            final String[] columns = {"SkuSetID", "LastModified", "IsDeleted"};
            final String selection = null;
            final String[] selectionArgs = null;
            cursor = NBSSQLiteInstrumentation.query(db, "SkuSet", columns, selection, selectionArgs, null, null, null, null);
            if (!DbUtility.isValid(cursor)) {
                return Collections.emptyMap();
            }
            final Map<String, SkuSet> ids = new HashMap<>();
            do {
                final String id = cursor.getString(cursor.getColumnIndex("SkuSetID"));
                final long lastModified = cursor.getLong(cursor.getColumnIndex("LastModified"));
                // toContentValues stores 1 or 0; any positive value counts as deleted.
                final boolean isDeleted = cursor.getInt(cursor.getColumnIndex("IsDeleted")) > 0;
                ids.put(id, new SkuSet.SkuSetBuilder(id)
                        .setLastModified(lastModified)
                        .setDeleted(isDeleted)
                        .build());
            } while (cursor.moveToNext());
            return ids;
        } catch (Throwable e) {
            Logger.e("", "", e);
            return Collections.emptyMap();
        } finally {
            IoUtils.closeQuietly(cursor);
        }
    }


    /**
     * Writes through replace rather than insert, unlike the item and pattern DAOs, so a row that
     * conflicts with a unique key on the table replaces the old row. A negative id means the write
     * failed and returns null. A thrown error is logged and rethrown unchecked, so callers must
     * handle both outcomes.
     */
    public static SkuSet insert(SQLiteDatabase db, SkuSet skuSet) {
        ContentValues contentValues = skuSet.toContentValues();
        try {
            String fullTableName = YmkDatabase.queryString(db, "SkuSet");
            long id = NBSSQLiteInstrumentation.replace(db,
                    fullTableName,
                    null,
                    contentValues);
            if (id < 0) {
                Logger.e("", "db.insert failed. id: " + id);
                return null;
            } else {
                return skuSet;
            }
        } catch (Throwable t) {
            Logger.e("", "db.insert error", t);
            throw SneakyThrow.toRuntime(t);
        }
    }

    /**
     * Clears IsDeleted for the listed ids in one UPDATE. Returns true once the statement runs,
     * however many rows matched, and false only when it throws.
     */
    public static boolean resetIsDeletedFlags(SQLiteDatabase db, List<String> skuSetIds) {
        try {
            final String fullTableName = YmkDatabase.queryString(db, "SkuSet");
            final String sql = "UPDATE " + fullTableName
                    + " SET IsDeleted = 0 WHERE SkuSetID IN (" + DbUtility.toSqlList(skuSetIds) + ")";
            NBSSQLiteInstrumentation.execSQL(db, sql);
            return true;
        } catch (Throwable t) {
            Logger.e("", "resetIsDeletedFlag", t);
            return false;
        }
    }

    /**
     * Returns false and logs when the delete removes anything other than exactly one row, so an id
     * that is not present gives false. Exceptions from the delete itself are not caught here.
     */
    public static boolean deleteById(SQLiteDatabase db, String id) {
        final String whereClause = "SkuSetID=?";
        final String[] whereArgs = new String[]{id};
        final String fullTableName = YmkDatabase.queryString(db, "SkuSet");
        final int rowsAffected = NBSSQLiteInstrumentation.delete(db,
                fullTableName,
                whereClause,
                whereArgs);
        if (rowsAffected != 1) {
            Logger.e("", "[delete] delete id: " + id + ", rowsAffected != 1, rowsAffected: " + rowsAffected);
            return false;
        }
        return true;
    }

    /**
     * Removes every row. The result is always true, since a failing statement throws instead of
     * returning.
     */
    public static boolean deleteAll(SQLiteDatabase db) {
        String fullTableName = YmkDatabase.queryString(db, "SkuSet");
        String sql = "DELETE FROM " + fullTableName;
        NBSSQLiteInstrumentation.execSQL(db, sql);
        return true;
    }

    /**
     * Reads each column by name and rebuilds a full SkuSet. The metadata column is parsed from
     * JSON here, so a malformed value throws and makes queryList return an empty list.
     */
    private static SkuSet fromCursor(Cursor cursor) {
        final int skuSetIdIndex = cursor.getColumnIndex("SkuSetID");
        final int typeIndex = cursor.getColumnIndex("Type");
        final int vendorIndex = cursor.getColumnIndex("Vendor");
        final int customerIdIndex = cursor.getColumnIndex("CustomerId");
        final int lastModifiedIndex = cursor.getColumnIndex("LastModified");
        final int makeupVersionIndex = cursor.getColumnIndex("MakeupVersion");
        final int metadataIndex = cursor.getColumnIndex("Metadata");
        final int isDeletedIndex = cursor.getColumnIndex("IsDeleted");
        final String skuSetId = cursor.getString(skuSetIdIndex);
        final String type = cursor.getString(typeIndex);
        final String vendor = cursor.getString(vendorIndex);
        final String customerId = cursor.getString(customerIdIndex);
        final long lastModified = cursor.getLong(lastModifiedIndex);
        final String makeupVersion = cursor.getString(makeupVersionIndex);
        final String metadata = cursor.getString(metadataIndex);
        final boolean isDeleted = cursor.getInt(isDeletedIndex) > 0;

        return new SkuSet.SkuSetBuilder(skuSetId)
                .setType(type)
                .setVendor(vendor)
                .setCustomerId(customerId)
                .setLastModified(lastModified)
                .setMakeupVersion(makeupVersion)
                .setMetadataJson(metadata)
                .setDeleted(isDeleted)
                .build();
    }
}
