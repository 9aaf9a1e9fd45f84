/*
 * Reads and writes rows of the IdSystemInfo table, each holding an id, a JSON-encoded list of
 * referenced ids and a size. Each row reader runs one query, checks the cursor with
 * DbUtility.isValid, turns rows into IdSystemInfo objects through readRow and closes the cursor in
 * a finally block. Before writing, insert merges the incoming record with any stored row of the
 * same id, read from YmkDatabase.getReadableDatabase2(), so referenced ids build up instead of
 * being overwritten. Row reads and writes log failures and rethrow them as unchecked exceptions,
 * while the size sum and the existence check log and fall back to 0 or false.
 */
package com.renvivel.perfectlib.ymk.database.ymk.idsystem;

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
import com.renvivel.perfectlib.ymk.template.IdSystemInfo;
import com.renvivel.perfectlib.ymk.template.StringListJson;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Static access to the IdSystemInfo table. Reads name the table directly, while insert, update and
 * delete resolve the name through YmkDatabase.queryString.
 */
@NBSInstrumented
public class IdSystemInfoDao {

    /**
     * Looks up one row by its Id and returns it wrapped, or absent when the cursor fails the
     * DbUtility.isValid check. db is not null-checked here, unlike the list readers. Any failure,
     * including one from readRow, is logged with the id and rethrown unchecked, so callers such as
     * insert get the exception rather than an absent value.
     */
    public static Optional<IdSystemInfo> getById(SQLiteDatabase db, String id) {
        Cursor cursor = null;
        try {
            String[] columns = DatabaseColumns.Table.ID_SYSTEM_INFO.getColumns();
            String selection = "Id=?";
            String[] selectionArgs = {id};
            // For any non-null db the instanceof test holds, so this query and the others like it
            // go through NBSSQLiteInstrumentation.
            cursor = !(db instanceof SQLiteDatabase)
                    ? db.query("IdSystemInfo", columns, selection, selectionArgs, null, null, null)
                    : NBSSQLiteInstrumentation.query(db, "IdSystemInfo", columns, selection, selectionArgs, null,
                    null, null);

            if (!DbUtility.isValid(cursor)) {
                return Optional.absent();
            }

            // readRow is called without moving the cursor, so it reads the row left current by the
            // validity check; only that one row is used even if several match.
            IdSystemInfo result = readRow(cursor);
            return Optional.of(result);
        } catch (Throwable e) {
            Logger.d("IdSystemInfoDao", "getByID id: " + id, e);
            throw SneakyThrow.toRuntime(e);
        } finally {
            IoUtils.closeQuietly(cursor);
        }
    }

    /**
     * Returns every row whose stored ReferencedIds text contains referencedId anywhere, because
     * the argument is wrapped in % wildcards for LIKE; for example A1 also matches a stored list
     * holding A12. A null db gives an empty list; failures are logged and rethrown.
     */
    public static List<IdSystemInfo> getByContainedReferencedId(SQLiteDatabase db,
                                                                String referencedId) {
        if (db == null) {
            return Collections.emptyList();
        }
        Cursor cursor = null;
        try {
            String[] columns = DatabaseColumns.Table.ID_SYSTEM_INFO.getColumns();
            String selection = "ReferencedIds LIKE ?";
            String[] selectionArgs = {"%" + referencedId + "%"};
            cursor = !(db instanceof SQLiteDatabase)
                    ? db.query("IdSystemInfo", columns, selection, selectionArgs, null, null, null, null)
                    : NBSSQLiteInstrumentation.query(db, "IdSystemInfo", columns, selection, selectionArgs, null,
                    null, null, null);
            if (!DbUtility.isValid(cursor)) {
                return Collections.emptyList();
            }

            // The builder yields an immutable list, so callers cannot add to or remove from the
            // result.
            ImmutableList.Builder<IdSystemInfo> results = ImmutableList.builder();
            // The row left current by the validity check is read before the first moveToNext, so
            // it is included; the loop stops when moveToNext returns false after the last row.
            do {
                IdSystemInfo row = readRow(cursor);
                results.add(row);
            } while (cursor.moveToNext());

            return results.build();
        } catch (Throwable e) {
            Logger.d("IdSystemInfoDao", "getByContainedReferencedId referencedId=" + referencedId,
                    e);
            throw SneakyThrow.toRuntime(e);
        } finally {
            IoUtils.closeQuietly(cursor);
        }
    }

    /**
     * Every row. A null db gives an empty list; query failures are rethrown.
     */
    public static List<IdSystemInfo> getAll(SQLiteDatabase db) {
        if (db == null) {
            return Collections.emptyList();
        }
        Cursor cursor = null;
        try {
            String[] columns = DatabaseColumns.Table.ID_SYSTEM_INFO.getColumns();
            cursor = !(db instanceof SQLiteDatabase)
                    ? db.query("IdSystemInfo", columns, null, null, null, null, null, null)
                    : NBSSQLiteInstrumentation.query(db, "IdSystemInfo", columns, null, null, null,
                    null, null, null);
            if (!DbUtility.isValid(cursor)) {
                return Collections.emptyList();
            }

            ImmutableList.Builder<IdSystemInfo> results = ImmutableList.builder();
            do {
                IdSystemInfo row = readRow(cursor);
                results.add(row);
            } while (cursor.moveToNext());

            return results.build();
        } catch (Throwable e) {
            Logger.d("IdSystemInfoDao", "[getAll] failed.", e);
            throw SneakyThrow.toRuntime(e);
        } finally {
            IoUtils.closeQuietly(cursor);
        }
    }

    /**
     * Returns rows whose Size column equals 0, with the zero passed as a bound string argument. A
     * null db gives an empty list; failures are logged and rethrown.
     */
    public static List<IdSystemInfo> getByZeroSize(SQLiteDatabase db) {
        if (db == null) {
            return Collections.emptyList();
        }
        Cursor cursor = null;
        try {
            String[] columns = DatabaseColumns.Table.ID_SYSTEM_INFO.getColumns();
            String selection = "Size = ?";
            String[] selectionArgs = {"0"};
            cursor = !(db instanceof SQLiteDatabase)
                    ? db.query("IdSystemInfo", columns, selection, selectionArgs, null, null, null, null)
                    : NBSSQLiteInstrumentation.query(db, "IdSystemInfo", columns, selection, selectionArgs, null,
                    null, null, null);
            if (!DbUtility.isValid(cursor)) {
                return Collections.emptyList();
            }

            ImmutableList.Builder<IdSystemInfo> results = ImmutableList.builder();
            do {
                IdSystemInfo row = readRow(cursor);
                results.add(row);
            } while (cursor.moveToNext());

            return results.build();
        } catch (Throwable e) {
            Logger.d("IdSystemInfoDao", "[getByZeroSize] failed.", e);
            throw SneakyThrow.toRuntime(e);
        } finally {
            IoUtils.closeQuietly(cursor);
        }
    }

    /**
     * Sums the Size column over the whole table in a single aggregate query. Unlike the row
     * readers, a failure here is logged and yields 0 instead of being rethrown, as do a null db
     * and a cursor that fails the validity check.
     */
    public static long getSizeSummation(SQLiteDatabase db) {
        if (db == null) {
            return 0;
        }
        Cursor cursor = null;
        try {
            String[] columns = {"SUM(Size)"};
            cursor = !(db instanceof SQLiteDatabase)
                    ? db.query("IdSystemInfo", columns, null, null, null, null, null, null)
                    : NBSSQLiteInstrumentation.query(db, "IdSystemInfo", columns, null, null, null,
                    null, null, null);

            if (!DbUtility.isValid(cursor)) {
                return 0L;
            }

            // The column index is looked up by the same expression text used in the projection,
            // SUM(Size).
            return cursor.getLong(cursor.getColumnIndex(columns[0]));
        } catch (Throwable e) {
            Logger.d("IdSystemInfoDao", "[getSizeSummation] failed.", e);
            return 0L;
        } finally {
            IoUtils.closeQuietly(cursor);
        }
    }

    /**
     * Maps the current cursor row to an IdSystemInfo: Id and Size are taken as stored, and the
     * ReferencedIds text is decoded by StringListJson.fromJson into the id list. It never moves
     * the cursor, so callers control iteration.
     */
    private static IdSystemInfo readRow(Cursor cursor) {
        String idsValue = cursor.getString(cursor.getColumnIndex("Id"));
        String referencedIds = cursor.getString(cursor.getColumnIndex("ReferencedIds"));
        long size = cursor.getLong(cursor.getColumnIndex("Size"));
        return new IdSystemInfo(idsValue, StringListJson.fromJson(referencedIds), size);
    }

    /**
     * Writes record with replace semantics after merging it with any stored row of the same id,
     * and returns the merged record, or null when replace reports a negative id. The lookup in
     * mergeWithExisting runs outside the try and uses YmkDatabase.getReadableDatabase2() rather
     * than db, so a failed read stops the insert before anything is written. Exceptions from
     * replace are logged and rethrown unchecked.
     */
    public static IdSystemInfo insert(SQLiteDatabase db, IdSystemInfo record) {
        // Merging first keeps earlier referenced ids: replace swaps the whole row, so without it
        // the stored list would be lost.
        record = mergeWithExisting(record);

        ContentValues values = record.toContentValues();
        try {
            String tableName = YmkDatabase.queryString(db, "IdSystemInfo");
            long id = !(db instanceof SQLiteDatabase)
                    ? db.replace(tableName, null, values)
                    : NBSSQLiteInstrumentation.replace(db, tableName, null, values);

            // SQLiteDatabase.replace returns the new row id, or -1 on error, so a negative value
            // means nothing was written.
            if (id < 0) {
                Logger.d("IdSystemInfoDao", "db.insert failed. id: " + id);
                return null;
            }
            return record;
        } catch (Throwable e) {
            Logger.e("IdSystemInfoDao", "db.insert exception: " + e.getMessage());
            throw SneakyThrow.toRuntime(e);
        }
    }

    /**
     * Returns record unchanged when no stored row has its id; otherwise the referenced ids become
     * the union of stored and incoming ids. Example: stored [a, b] and incoming [b, c] give a, b,
     * c, with the duplicate dropped and no fixed order because a HashSet is used.
     */
    private static IdSystemInfo mergeWithExisting(IdSystemInfo record) {
        Optional<IdSystemInfo> result = getById(YmkDatabase.getReadableDatabase2(), record.getId());
        if (!result.isPresent()) {
            return record;
        }

        Set<String> ids = new HashSet<>(result.get().getReferencedIds());
        ids.addAll(record.getReferencedIds());
        // Built from the id, the merged set and the incoming record's size.
        return new IdSystemInfo(record.getId(), ids, record.getSize());
    }

    /**
     * Overwrites the row with record's id using all of record's values, without the referenced-id
     * merge that insert does. If no row has that id, update reports 0 affected rows, which is not
     * negative, so record is still returned; exceptions are logged and rethrown.
     */
    public static IdSystemInfo update(SQLiteDatabase db, IdSystemInfo record) {
        ContentValues values = record.toContentValues();

        try {
            String whereClause = "Id=?";
            String[] whereArgs = {record.getId()};
            String tableName = YmkDatabase.queryString(db, "IdSystemInfo");
            long id = !(db instanceof SQLiteDatabase)
                    ? db.update(tableName, values, whereClause, whereArgs)
                    : NBSSQLiteInstrumentation.update(db, tableName, values, whereClause, whereArgs);
            if (id < 0) {
                Logger.d("IdSystemInfoDao", "db.update failed. id: " + id);
                return null;
            }
            return record;
        } catch (Throwable e) {
            Logger.d("IdSystemInfoDao", "db.update exception: ", e);
            throw SneakyThrow.toRuntime(e);
        }
    }

    /**
     * Wraps the single id in a one-element list, so it fails and logs exactly as deleteByIds does.
     */
    public static void delete(SQLiteDatabase db, String id) {
        deleteByIds(db, Collections.singletonList(id));
    }

    /**
     * Removes every row whose Id is in idList with one DELETE statement, taking the IN list text
     * from DbUtility.toSqlList and the table name from YmkDatabase.queryString. Failures are
     * logged and rethrown unchecked.
     */
    public static void deleteByIds(SQLiteDatabase db, List<String> idList) {
        try {
            final String sql = "DELETE FROM " + YmkDatabase.queryString(db, "IdSystemInfo") +
                               " WHERE Id IN (" + DbUtility.toSqlList(idList) + ")";
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(sql);
            } else {
                NBSSQLiteInstrumentation.execSQL(db, sql);
            }
        } catch (Throwable e) {
            Logger.d("IdSystemInfoDao", "delete ids", e);
            throw SneakyThrow.toRuntime(e);
        }
    }

    public static boolean exists(SQLiteDatabase db, String id) {
        return checkExists(db, id);
    }

    /**
     * Queries only the Id column for the given id and returns the DbUtility.isValid result for
     * that cursor. Any failure is logged and reported as false, so an error and a missing row look
     * the same to callers.
     */
    private static boolean checkExists(SQLiteDatabase db, String id) {
        Cursor cursor = null;
        try {
            String[] columns = {"Id"};
            String selection = "Id=?";
            String[] selectionArgs = {id};
            cursor = !(db instanceof SQLiteDatabase)
                    ? db.query("IdSystemInfo", columns, selection, selectionArgs, null, null, null, null)
                    : NBSSQLiteInstrumentation.query(db, "IdSystemInfo", columns, selection, selectionArgs, null,
                    null, null, null);
            return DbUtility.isValid(cursor);
        } catch (Throwable e) {
            Logger.d("IdSystemInfoDao", "exists", e);
            return false;
        } finally {
            IoUtils.closeQuietly(cursor);
        }
    }
}
