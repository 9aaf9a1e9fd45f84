/*
 * Stores IdUsage rows keyed by KeyId, each recording a timestamp, whether the id is a SKU or a
 * look, and a folder path with its size in bytes. Every public DAO method first asserts through
 * ThreadChecks that it runs on a worker thread. Row reads map rows through readRow into immutable
 * IdUsageRow objects, and any failure, including an unrecognised stored type, is logged and turned
 * into an empty result, absent or 0 rather than thrown. Writes run in their own transaction on the
 * passed database and report success as a boolean.
 */
package com.renvivel.perfectlib.ymk.database.ymk.idusage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.renvivel.common.concurrent.ThreadChecks;
import com.renvivel.common.io.IoUtils;
import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.perfectlib.ymk.database.DbUtility;
import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;

@NBSInstrumented
public final class IdUsageDao {

    /**
     * Uses getColumnIndexOrThrow, so a missing column throws IllegalArgumentException, and an
     * unknown type string throws AssertionError from fromValue. The calling readers catch both as
     * Throwable, so a single bad row makes a list read return empty and getById return absent.
     */
    private static IdUsageRow readRow(Cursor cursor) {
        String id = cursor.getString(cursor.getColumnIndexOrThrow("KeyId"));
        long timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("ValueTimestamp"));
        String typeValue = cursor.getString(cursor.getColumnIndexOrThrow("ValueType"));
        String folderPath = cursor.getString(cursor.getColumnIndexOrThrow("ValueFolderPath"));
        long size = cursor.getLong(cursor.getColumnIndexOrThrow("ValueFolderSizeInByte"));
        return new IdUsageRow(id, timestamp, ValueType.fromValue(typeValue), folderPath, size);
    }

    /**
     * Returns the row for id, or absent when none matches or the query or mapping fails. The
     * thread and null checks run before the try, so they throw to the caller instead of yielding
     * absent.
     */
    public static Optional<IdUsageRow> getById(SQLiteDatabase db, String id){
        ThreadChecks.assertWorkerThread();
        ObjectUtils.requireNonNull(db, "db can't be null");
        ObjectUtils.requireNonNull(id, "id can't be null");

        try {
            final String selection = "KeyId=?";
            final String[] selectionArgs = { id };
            final String order = null;
            // A null column array selects every column, which covers the five that readRow reads.
            final Cursor cursor = !(db instanceof SQLiteDatabase)
                    ? db.query("IdUsage", null, selection, selectionArgs, null, null, order, null)
                    : NBSSQLiteInstrumentation.query(db, "IdUsage", null, selection, selectionArgs, null, null, order,
                    null);
            try {
                if (!cursor.moveToFirst()) {
                    return Optional.absent();
                }

                return Optional.of(readRow(cursor));
            } finally {
                // The inner finally closes the cursor on both return paths and when readRow
                // throws, before the outer catch logs.
                if (cursor != null) cursor.close();
            }
        } catch (Throwable e) {
            Logger.d("IdUsageDao", "get id=" + id, e);
            return Optional.absent();
        }
    }

    /**
     * Returns all rows whose ValueType column equals the type's stored string, for example sku for
     * SKU, in whatever order the database returns them. Failures are logged and give an empty
     * list.
     */
    public static List<IdUsageRow> getByType(SQLiteDatabase db, ValueType type){
        ThreadChecks.assertWorkerThread();
        ObjectUtils.requireNonNull(db, "db can't be null");
        ObjectUtils.requireNonNull(type, "type can't be null");

        try {
            final String selection = "ValueType=?";
            final String[] selectionArgs = { type.value };
            final String order = null;
            final Cursor cursor = !(db instanceof SQLiteDatabase)
                    ? db.query("IdUsage", null, selection, selectionArgs, null, null, order, null)
                    : NBSSQLiteInstrumentation.query(db, "IdUsage", null, selection, selectionArgs, null, null, order,
                    null);
            try {
                if (!cursor.moveToFirst()) {
                    return Collections.emptyList();
                }

                final ImmutableList.Builder<IdUsageRow> results = ImmutableList.builder();
                do {
                    IdUsageRow row = readRow(cursor);
                    results.add(row);
                } while (cursor.moveToNext());
                return results.build();
            } finally {
                if (cursor != null) cursor.close();
            }
        } catch (Throwable e) {
            Logger.d("IdUsageDao", "get type=" + type.name(), e);
            return Collections.emptyList();
        }
    }

    /**
     * Sums ValueFolderSizeInByte over all rows in one aggregate query, read back by the same
     * expression text used as the column name. A failed validity check or any error yields 0; a
     * null db fails the null check instead.
     */
    public static long getSizeSummation(SQLiteDatabase db) {
        ThreadChecks.assertWorkerThread();
        ObjectUtils.requireNonNull(db, "db can't be null");

        Cursor cursor = null;
        try {
            String[] columns = { "SUM(ValueFolderSizeInByte)" };
            cursor = !(db instanceof SQLiteDatabase)
                    ? db.query("IdUsage", columns, null, null, null, null, null, null)
                    : NBSSQLiteInstrumentation.query(db, "IdUsage", columns, null, null, null, null,
                    null, null);

            if (!DbUtility.isValid(cursor)) {
                return 0L;
            }

            return cursor.getLong(cursor.getColumnIndex(columns[0]));
        } catch (Throwable e) {
            Logger.d("IdUsageDao", "[getSizeSummation] failed.", e);
            return 0L;
        } finally {
            IoUtils.closeQuietly(cursor);
        }
    }


    /**
     * Returns every row ordered by ValueTimestamp ascending, so the least recently stamped rows
     * come first; rows written from create carry timestamp 0 and sort ahead of any positive
     * timestamp.
     */
    public static List<IdUsageRow> getAllSortedByTimestamp(SQLiteDatabase db){
        ThreadChecks.assertWorkerThread();
        ObjectUtils.requireNonNull(db, "db can't be null");

        try {
            final String selection = null;
            final String[] selectionArgs = null;
            final String order = "ValueTimestamp ASC";
            final Cursor cursor = !(db instanceof SQLiteDatabase)
                    ? db.query("IdUsage", null, selection, selectionArgs, null, null, order, null)
                    : NBSSQLiteInstrumentation.query(db, "IdUsage", null, selection, selectionArgs, null, null, order,
                    null);
            try {
                if (!cursor.moveToFirst()) {
                    return Collections.emptyList();
                }
                final ImmutableList.Builder<IdUsageRow> results = ImmutableList.builder();
                do {
                    IdUsageRow row = readRow(cursor);
                    results.add(row);
                } while (cursor.moveToNext());
                return results.build();
            } finally {
                if (cursor != null) cursor.close();
            }
        } catch (Throwable e) {
            Logger.d("IdUsageDao", "sortByTimestamp", e);
            return Collections.emptyList();
        }
    }

    /**
     * Inserts row, replacing any existing row that conflicts on a unique constraint, and returns
     * whether insertWithOnConflict gave a row id other than -1. The whole row is written,
     * including its timestamp, so a row built with create stores 0. db is not null-checked, so a
     * null db throws at beginTransaction before the try.
     */
    public static boolean addOrUpdate(SQLiteDatabase db, IdUsageRow row){
        ThreadChecks.assertWorkerThread();
        ObjectUtils.requireNonNull(row, "row can't be null");

        db.beginTransaction();
        try {
            String tableName = YmkDatabase.queryString(db, "IdUsage");
            ContentValues values = row.toContentValues();
            long id = !(db instanceof SQLiteDatabase)
                    ? db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE)
                    : NBSSQLiteInstrumentation.insertWithOnConflict(db, tableName, null, values,
                    SQLiteDatabase.CONFLICT_REPLACE);
            // Marked successful before returning so endTransaction in the finally block commits;
            // if an exception skips this line, endTransaction rolls the insert back.
            db.setTransactionSuccessful();
            return id != -1;
        } catch (Throwable e) {
            Logger.d("IdUsageDao", "addOrUpdate row=" + row, e);
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Sets only ValueTimestamp on the row with KeyId id. update returns the affected count, so a
     * missing id gives 0 and the method still returns true; only a caught exception gives false.
     */
    public static boolean updateTimestamp(SQLiteDatabase db, String id, long timestamp){
        ThreadChecks.assertWorkerThread();
        id = ObjectUtils.requireNonNull(id, "id can't be null");

        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("ValueTimestamp", timestamp);

            String selection = "KeyId=?";
            String[] selectionArgs = { id };
            String tableName = YmkDatabase.queryString(db, "IdUsage");
            long count = !(db instanceof SQLiteDatabase)
                    ? db.update(tableName, values, selection, selectionArgs)
                    : NBSSQLiteInstrumentation.update(db, tableName, values, selection, selectionArgs);
            db.setTransactionSuccessful();
            return count != -1;
        } catch (Throwable e) {
            Logger.d("IdUsageDao", "updateTimestamp id=" + id + ", timestamp=" + timestamp, e);
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes the row with KeyId id inside a transaction and returns true whenever no exception
     * occurs, whether or not a row matched, since the delete count is not checked.
     */
    public static boolean remove(SQLiteDatabase db, String id){
        ThreadChecks.assertWorkerThread();
        id = ObjectUtils.requireNonNull(id, "id can't be null");

        db.beginTransaction();
        try {
            String tableName = YmkDatabase.queryString(db, "IdUsage");
            String selection = "KeyId=?";
            String[] selectionArgs = { id };
            if (!(db instanceof SQLiteDatabase)) {
                db.delete(tableName, selection, selectionArgs);
            } else {
                NBSSQLiteInstrumentation.delete(db, tableName, selection, selectionArgs);
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Throwable e) {
            Logger.d("IdUsageDao", "remove id=" + id, e);
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Each kind is tied to the lowercase string stored in the ValueType column; that string, not
     * the constant name, is what getByType queries by and toContentValues writes.
     */
    public enum ValueType {
        SKU("sku"),
        LOOK("look");
        final String value;

        ValueType(String value){
            this.value = value;
        }

        /**
         * Case-insensitive reverse lookup: SKU, Sku and sku all give SKU. An unmatched or null v
         * throws AssertionError, which the row readers catch as a Throwable.
         */
        static ValueType fromValue(String v){
            for (ValueType type : ValueType.values()){
                if (type.value.equalsIgnoreCase(v)){
                    return type;
                }
            }
            throw new AssertionError("Unknown type=" + v);
        }
    }


    /**
     * Immutable value for one IdUsage row; both constructors require keyId, type and folderPath to
     * be non-null, while size and timestamp are not range-checked.
     */
    public static final class IdUsageRow {
        final String keyId;
        final long timestamp;
        final ValueType type;

        final String folderPath;
        final long folderSizeInBytes;

        /**
         * Public factory for new rows; the timestamp is fixed at 0, and a stored time can be set
         * afterwards with updateTimestamp.
         */
        public static IdUsageRow create(String keyId, ValueType type, String folderPath, long folderSizeInBytes) {
            return new IdUsageRow(keyId, type, folderPath, folderSizeInBytes);
        }

        IdUsageRow(String keyId, ValueType type, String folderPath, long folderSizeInBytes) {
            this.keyId = ObjectUtils.requireNonNull(keyId, "id can't be null");
            this.timestamp = 0;
            this.type = ObjectUtils.requireNonNull(type, "type can't be null");
            this.folderPath = ObjectUtils.requireNonNull(folderPath, "folderPath can't be null");
            this.folderSizeInBytes = folderSizeInBytes;
        }

        /**
         * Full constructor used by readRow to carry the stored timestamp.
         */
        public IdUsageRow(String keyId, long timestamp, ValueType type, String folderPath, long folderSizeInBytes) {
            this.keyId = ObjectUtils.requireNonNull(keyId, "id can't be null");
            this.timestamp = timestamp;
            this.type = ObjectUtils.requireNonNull(type, "type can't be null");
            this.folderPath = ObjectUtils.requireNonNull(folderPath, "folderPath can't be null");
            this.folderSizeInBytes = folderSizeInBytes;
        }


        public String getKeyId() {
            return keyId;
        }

        public ValueType getType() {
            return type;
        }

        public String getFolderPath() {
            return folderPath;
        }

        public long getFolderSizeInBytes() {
            return folderSizeInBytes;
        }

        /**
         * Column names match those readRow reads, and type is written as its stored string, so a
         * row written here maps back to the same field values.
         */
        ContentValues toContentValues(){
            ContentValues values = new ContentValues();
            values.put("KeyId", keyId);
            values.put("ValueTimestamp", timestamp);
            values.put("ValueType", type.value);
            values.put("ValueFolderPath", folderPath);
            values.put("ValueFolderSizeInByte", folderSizeInBytes);
            return values;
        }

        @Override
        public String toString() {
            // Used in the addOrUpdate failure log; type appears as its stored string rather than
            // the enum name.
            return MoreObjects.toStringHelper(IdUsageRow.class)
                    .add("id", keyId)
                    .add("timestamp", timestamp)
                    .add("type", type.value)
                    .add("folderPath", folderPath)
                    .add("folderSizeInByte", folderSizeInBytes)
                    .toString();
        }

    }
}
