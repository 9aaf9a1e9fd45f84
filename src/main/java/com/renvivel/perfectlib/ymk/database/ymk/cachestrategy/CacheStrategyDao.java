/*
 * Stores and reads cache-strategy rows in the SQLite table CacheStrategyForCacheFirstThenUpdate,
 * one row per Guid holding a type label, a JSON string and a download-state ordinal.
 * CacheStrategyRow.toContentValues builds the columns that readRow later maps back, so both must
 * use the same column names. Every write opens its own transaction on the writable database,
 * commits on success, and logs and returns false on any Throwable. Every read goes through
 * getRows, which turns any failure into an empty list.
 */
package com.renvivel.perfectlib.ymk.database.ymk.cachestrategy;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;

@NBSInstrumented
public final class CacheStrategyDao {

    public static enum ItemType {
        SKU("sku"),
        LOOK("look"),
        SKU_SET("sku_set");

        /**
         * The text written to and read from the Type column.
         */
        final String label;

        ItemType(String label) {
            this.label = label;
        }

        /**
         * Linear search that ignores case, so "LOOK" and "look" both give LOOK. An unknown or null
         * label matches nothing and throws AssertionError.
         */
        static CacheStrategyDao.ItemType fromLabel(String label) {
            CacheStrategyDao.ItemType[] types = values();
            int count = types.length;

            for(int i = 0; i < count; ++i) {
                CacheStrategyDao.ItemType type = types[i];
                if(type.label.equalsIgnoreCase(label)) {
                    return type;
                }
            }

            throw new AssertionError("Unknown type=" + label);
        }
    }

    /**
     * Persisted by ordinal (DOWNLOADING=0, DOWNLOADED=1), so reordering or inserting constants
     * changes the meaning of rows already stored.
     */
    public static enum DownloadState {
        DOWNLOADING,
        DOWNLOADED
    }

    public static final class CacheStrategyRow {
        public final String guid;
        public final CacheStrategyDao.ItemType type;
        public final String jsonString;
        public final CacheStrategyDao.DownloadState state;

        public CacheStrategyRow(String guid, CacheStrategyDao.ItemType type, String json, CacheStrategyDao.DownloadState state) {
            // Each field must be non-null, so a row read back from the table always has all four
            // values.
            this.guid = ObjectUtils.requireNonNull(guid, "guid can't be null");
            this.type = ObjectUtils.requireNonNull(type, "type can't be null");
            this.jsonString = ObjectUtils.requireNonNull(json, "jsonString can't be null");
            this.state = ObjectUtils.requireNonNull(state, "state can't be null");
        }

        ContentValues toContentValues() {
            ContentValues values = new ContentValues();
            values.put("Guid", this.guid);
            values.put("Type", this.type.label);
            values.put("JsonString", this.jsonString);
            // The ordinal, not the name, is stored; readRow indexes values() with it.
            values.put("State", Integer.valueOf(this.state.ordinal()));
            return values;
        }

        @Override
        public String toString() {
            return MoreObjects.toStringHelper(CacheStrategyRow.class).add("guid", this.guid).add("type", this.type.label).add("jsonString", this.jsonString).add("state", this.state).toString();
        }
    }

    private static SQLiteDatabase readableDatabase() {
        return YmkDatabase.getReadableDatabase2();
    }

    public static SQLiteDatabase writableDatabase() {
        return YmkDatabase.getWritableDatabase2();
    }

    private static CacheStrategyDao.CacheStrategyRow readRow(Cursor cursor) {
        String guid = cursor.getString(cursor.getColumnIndexOrThrow("Guid"));
        String type = cursor.getString(cursor.getColumnIndexOrThrow("Type"));
        String jsonString = cursor.getString(cursor.getColumnIndexOrThrow("JsonString"));
        int state = cursor.getInt(cursor.getColumnIndexOrThrow("State"));
        // A stored label that fromLabel rejects, or a State outside values(), throws here. Inside
        // getRows that throw is caught, so the whole query returns an empty list rather than
        // skipping the bad row.
        return new CacheStrategyDao.CacheStrategyRow(guid, CacheStrategyDao.ItemType.fromLabel(type), jsonString, CacheStrategyDao.DownloadState.values()[state]);
    }

    public static boolean addOrUpdate(CacheStrategyDao.CacheStrategyRow row) {
        ObjectUtils.requireNonNull(row, "row can't be null");
        SQLiteDatabase db = writableDatabase();
        db.beginTransaction();

        boolean added;
        try {
            try {
                // Conflict algorithm 5 is SQLiteDatabase.CONFLICT_REPLACE: a row clashing on a
                // unique constraint is replaced, which is how this call updates. A rowId of -1
                // means the insert failed.
                long rowId = NBSSQLiteInstrumentation.insertWithOnConflict(db, "CacheStrategyForCacheFirstThenUpdate", (String) null, row.toContentValues(), 5);
                // The transaction is marked successful whatever the rowId, so the endTransaction
                // in finally commits it.
                db.setTransactionSuccessful();
                added = rowId != -1L;
            } catch (Throwable e) {
                Logger.d("CacheStrategyForCacheFirstThenUpdateDao", "addOrUpdate row=" + row, e);
                // Returning here skips setTransactionSuccessful, so the finally block rolls the
                // transaction back.
                return false;
            }
        } finally {
            db.endTransaction();
        }

        return added;
    }

    public static boolean updateState(String guid, CacheStrategyDao.DownloadState state) {
        String id = ObjectUtils.requireNonNull(guid, "guid can't be null");
        SQLiteDatabase db = writableDatabase();
        db.beginTransaction();

        boolean updated;
        try {
            try {
                ContentValues values = new ContentValues();
                // A null state throws here, inside the try, so it ends as a logged false return.
                values.put("State", Integer.valueOf(state.ordinal()));
                long rows = NBSSQLiteInstrumentation.update(db, "CacheStrategyForCacheFirstThenUpdate", values, "Guid=?", new String[]{id});
                db.setTransactionSuccessful();
                // update returns the number of rows changed, so an unknown guid changes 0 rows and
                // still yields true. The result only reports that the call completed.
                updated = rows != -1L;
            } catch (Throwable e) {
                Logger.d("CacheStrategyForCacheFirstThenUpdateDao", "updateState guid=" + id + ", state=" + state, e);
                return false;
            }
        } finally {
            db.endTransaction();
        }

        return updated;
    }

    public static boolean deleteByGuid(String guid) {
        String id = ObjectUtils.requireNonNull(guid, "guid can't be null");
        SQLiteDatabase db = writableDatabase();
        db.beginTransaction();

        try {
            // Deleting a guid that isn't present changes nothing and still returns true.
            NBSSQLiteInstrumentation.delete(db, "CacheStrategyForCacheFirstThenUpdate", "Guid=?", new String[]{id});
            db.setTransactionSuccessful();
        } catch (Throwable e) {
            Logger.d("CacheStrategyForCacheFirstThenUpdateDao", "deleteByGuid guid=" + id, e);
            return false;
        } finally {
            db.endTransaction();
        }

        return true;
    }

    /**
     * Runs the query, maps each cursor row with readRow into an ImmutableList, and always closes
     * the cursor in finally. A null selection matches all rows.
     */
    private static List<CacheStrategyDao.CacheStrategyRow> getRows(String selection, String[] selectionArgs) {
        SQLiteDatabase db = readableDatabase();

        try {
            Cursor cursor = NBSSQLiteInstrumentation.query(db, "CacheStrategyForCacheFirstThenUpdate", (String[])null, selection, selectionArgs, (String)null, (String)null, (String)null, (String)null);
            Throwable failure = null;

            List<CacheStrategyDao.CacheStrategyRow> rows;
            try {
                // moveToFirst is false for an empty result, which falls through to the empty list
                // below.
                if(cursor.moveToFirst()) {
                    ImmutableList.Builder builder = ImmutableList.builder();

                    do {
                        builder.add(readRow(cursor));
                    } while(cursor.moveToNext());

                    ImmutableList result = builder.build();
                    // The finally block still closes the cursor before this value is returned.
                    return result;
                }

                rows = Collections.emptyList();
            } catch (Throwable t) {
                failure = t;
                throw t;
            } finally {
                if(cursor != null) {
                    // If reading had already failed, an error from close is dropped so the first
                    // failure is the one rethrown to the outer catch.
                    if(failure != null) {
                        try {
                            cursor.close();
                        } catch (Throwable ignored) {
                            // the original failure is rethrown instead
                        }
                    } else {
                        cursor.close();
                    }
                }

            }

            return rows;
        } catch (Throwable e) {
            Logger.d("CacheStrategyForCacheFirstThenUpdateDao", "getRows", e);
            // Query, mapping and cursor failures all end here as an empty list, so callers cannot
            // tell an error from a table with no rows.
            return Collections.emptyList();
        }
    }

    public static Optional<CacheStrategyDao.CacheStrategyRow> findByGuid(String guid) {
        List<CacheStrategyDao.CacheStrategyRow> list = getRows("Guid=?", new String[]{guid});
        // Only the first matching row is used; an error while reading also gives absent.
        return !list.isEmpty()?Optional.of(list.get(0)):Optional.absent();
    }

    public static List<CacheStrategyDao.CacheStrategyRow> getAll() {
        return getRows((String)null, (String[])null);
    }

    public static boolean clear() {
        SQLiteDatabase db = writableDatabase();
        db.beginTransaction();

        try {
            // A null where clause deletes every row in the table.
            NBSSQLiteInstrumentation.delete(db, "CacheStrategyForCacheFirstThenUpdate", (String)null, (String[])null);
            db.setTransactionSuccessful();
        } catch (Throwable e) {
            Logger.d("CacheStrategyForCacheFirstThenUpdateDao", "clear", e);
            return false;
        } finally {
            db.endTransaction();
        }

        return true;
    }
}
