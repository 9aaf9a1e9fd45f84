/*
 * Generic base for per-table data access on a caller-supplied SQLiteDatabase. A subclass supplies
 * a log tag, a table name, a column projection and the two mappings toContentValues and
 * fromCursor. Most entry points assert a worker thread and reject null arguments before touching
 * the database. Read helpers close their cursor, log failures and return empty lists. Write
 * helpers log failures and rethrow them through SneakyThrow.toRuntime. Writes pass the table name
 * through YmkDatabase.queryString, while queries use tableName as given.
 */
package com.renvivel.perfectlib.ymk.database.ymk;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.renvivel.common.concurrent.ThreadChecks;
import com.renvivel.common.io.IoUtils;
import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.common.utility.SneakyThrow;
import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.perfectlib.ymk.database.DbUtility;
import com.google.common.base.Joiner;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import java.sql.SQLDataException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@NBSInstrumented
public abstract class AbstractTableDao<T> {
  /**
   * Used as the projection by getByTextColumn, so fromCursor may read only these columns.
   */
  protected final String tableName;
  protected final String[] columns;
  private final String tag;

  /**
   * tag labels every log line. All three arguments must be non-null.
   */
  protected AbstractTableDao(String tag, String tableName, String[] columns) {
    this.tag = ObjectUtils.requireNonNull(tag);
    this.tableName = ObjectUtils.requireNonNull(tableName);
    this.columns = ObjectUtils.requireNonNull(columns);
  }

  /**
   * The loop reads the current row before moving, so the cursor must already be on its first row
   * when isValid passes. The cursor is not closed here; the caller owns it.
   */
  protected final List<T> readAll(Cursor cursor) {
    if(!DbUtility.isValid(cursor)) {
      return Collections.emptyList();
    }

    ImmutableList.Builder<T> builder = ImmutableList.builder();
    do {
      builder.add(fromCursor(cursor));
    } while (cursor.moveToNext());
    return builder.build();
  }

  /**
   * All rows go in one transaction. insertOrReplace rethrows on failure, which skips
   * setTransactionSuccessful, so endTransaction rolls back the whole batch and the exception
   * reaches the caller. An empty list commits nothing.
   */
  public final void insertOrReplaceAll(SQLiteDatabase db, List<T> values) {
    ThreadChecks.assertWorkerThread();
    ObjectUtils.requireNonNull(db);
    ObjectUtils.requireNonNull(values);

    db.beginTransaction();
    try {
      for (T value : values) {
        insertOrReplace(db, value);
      }
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  public final void insertOrReplace(SQLiteDatabase db, T value) {
    ThreadChecks.assertWorkerThread();
    ObjectUtils.requireNonNull(db);
    ObjectUtils.requireNonNull(value);

    final ContentValues contentValues = toContentValues(value);
    try {
      String wrappedTableName = YmkDatabase.queryString(db, tableName);
      // REPLACE deletes any existing row that conflicts on a unique key and then inserts the new
      // one.
      long result = NBSSQLiteInstrumentation.replaceOrThrow(db, wrappedTableName, null, contentValues);
      if (result == -1) {
        // SQLDataException is checked. The catch below logs it and rethrows it through
        // SneakyThrow.toRuntime, like any other failure.
        throw new SQLDataException("[insertOrReplace] Can't no insert data.");
      }
    } catch (Throwable tr) {
      Logger.error(tag, "[insertOrReplace] failed", tr);
      throw SneakyThrow.toRuntime(tr);
    }
  }

  private Cursor queryByColumn(SQLiteDatabase db, String[] requestColumns, String selectionColumn, String value) {

    final String name = tableName;
    // A null selectionColumn gives no WHERE clause and returns all rows. The query is DISTINCT, so
    // identical projected rows collapse into one.
    final String selection = selectionColumn != null ? selectionColumn + "=?" : null;
    final String[] selectionArgs = value != null ? new String[]{value} : null;
    final String groupBy = null;
    final String having = null;
    final String orderBy = null;
    final String limit = null;

    return NBSSQLiteInstrumentation.query(db, true, name, requestColumns, selection, selectionArgs, groupBy, having, orderBy, limit);
  }

  /**
   * selectionArgs must match selectionColumns in count and order. For {"a","b"} the selection is
   * "a=? AND b=?". Unlike the getters, this neither checks the thread nor closes the cursor.
   */
  protected Cursor queryWhere(SQLiteDatabase db, String[] requestColumns, String[] selectionColumns, String[] selectionArgs) {

    final String name = tableName;
    // An empty array yields an empty selection, which selects all rows.
    final String selection = (selectionColumns != null) ? FluentIterable.from(selectionColumns).transform((String column) -> column + "=?").join(Joiner.on(" AND ")) : null;
    final String groupBy = null;
    final String having = null;
    final String orderBy = null;
    final String limit = null;

    return NBSSQLiteInstrumentation.query(db, true, name, requestColumns, selection, selectionArgs, groupBy, having, orderBy, limit);
  }

  protected final List<T> getByTextColumn(SQLiteDatabase db, String selectionColumn, String value) {
    ThreadChecks.assertWorkerThread();
    ObjectUtils.requireNonNull(db);
    ObjectUtils.requireNonNull(selectionColumn);
    ObjectUtils.requireNonNull(value);

    Cursor cursor = null;
    try {
      cursor = queryByColumn(db, columns, selectionColumn, value);
      // Returns an empty list both when nothing matches and when the query fails.
      return readAll(cursor);
    } catch (Throwable tr) {
      Logger.error(tag, "[getByTextColumn] failed", tr);
      return Collections.emptyList();
    } finally {
      IoUtils.closeQuietly(cursor);
    }
  }

  /**
   * filterColumn and filterValue may be null, which returns the distinct values of selectionColumn
   * across the whole table. The result is a mutable ArrayList, unlike the immutable list from
   * readAll.
   */
  protected final List<String> getTextColumnByTextColumn(SQLiteDatabase db, String selectionColumn, String filterColumn, String filterValue) {
    ThreadChecks.assertWorkerThread();
    ObjectUtils.requireNonNull(db);
    ObjectUtils.requireNonNull(selectionColumn);

    Cursor cursor = null;
    try {
      cursor = queryByColumn(db, new String[]{selectionColumn}, filterColumn, filterValue);
      if(!DbUtility.isValid(cursor)) {
        return Collections.emptyList();
      } else {
        List<String> result = new ArrayList<>();
        do {
          result.add(cursor.getString(cursor.getColumnIndex(selectionColumn)));
        } while (cursor.moveToNext());
        return result;
      }
    } catch (Throwable tr) {
      Logger.error(tag, "[getTextColumnByTextColumn] failed", tr);
      return Collections.emptyList();
    } finally {
      IoUtils.closeQuietly(cursor);
    }
  }

  protected final List<Long> getLongColumnByTextColumn(SQLiteDatabase db, String selectionColumn, String filterColumn, String filterValue) {
    ThreadChecks.assertWorkerThread();
    ObjectUtils.requireNonNull(db);
    ObjectUtils.requireNonNull(selectionColumn);

    Cursor cursor = null;
    try {
      cursor = queryByColumn(db, new String[]{selectionColumn}, filterColumn, filterValue);
      if(!DbUtility.isValid(cursor)) {
        return Collections.emptyList();
      } else {
        List<Long> result = new ArrayList<>();
        do {
          // Reads the single projected column as a long for each distinct row, in cursor order.
          result.add(cursor.getLong(cursor.getColumnIndex(selectionColumn)));
        } while (cursor.moveToNext());
        return result;
      }
    } catch (Throwable tr) {
      Logger.error(tag, "[getTextColumnByTextColumn] failed", tr);
      return Collections.emptyList();
    } finally {
      IoUtils.closeQuietly(cursor);
    }
  }

  protected final void deleteByTextColumn(SQLiteDatabase db, String column, String value) {
    ThreadChecks.assertWorkerThread();
    ObjectUtils.requireNonNull(db);
    ObjectUtils.requireNonNull(column);
    ObjectUtils.requireNonNull(value);

    try {
      String wrappedTableName = YmkDatabase.queryString(db, tableName);
      // Zero matching rows is not an error; the count is only logged.
      int count = NBSSQLiteInstrumentation.delete(db, wrappedTableName, column + "=?", new String[]{value});
      Logger.info(tag, "[deleteByTextColumn] column=" + column + ", value=" + value + ", count=" + count);
    } catch (Throwable tr) {
      Logger.error(tag, "[deleteByTextColumn] failed", tr);
      throw SneakyThrow.toRuntime(tr);
    }
  }

  /**
   * Unlike the other writes, this does not check the thread. Failures are rethrown unchecked.
   */
  public final void deleteAll(SQLiteDatabase db) {
    ObjectUtils.requireNonNull(db);
    try {
      final String wrappedTableName = YmkDatabase.queryString(db, tableName);
      // With no WHERE clause, every row is removed and no count is returned.
      NBSSQLiteInstrumentation.execSQL(db, "DELETE FROM " + wrappedTableName);
    } catch (Throwable t) {
      Logger.error(tag, "[deleteAll] failed", t);
      throw SneakyThrow.toRuntime(t);
    }
  }

  /**
   * contentValues is not null-checked here. This method is not final, so subclasses may override
   * it.
   */
  protected void updateByTextColumn(SQLiteDatabase db, ContentValues contentValues, String selectionColumn, String value) {
    ThreadChecks.assertWorkerThread();
    ObjectUtils.requireNonNull(db);
    ObjectUtils.requireNonNull(selectionColumn);
    ObjectUtils.requireNonNull(value);

    try {
      String wrappedTableName = YmkDatabase.queryString(db, tableName);
      String selection = selectionColumn + "=?";
      String[] selectionArgs = {value};
      int count = NBSSQLiteInstrumentation.update(db, wrappedTableName, contentValues, selection, selectionArgs);
      Logger.info(tag, "[updateByTextColumn] column=" + selectionColumn + ", value=" + value + ", count=" + count);
    } catch (Throwable tr) {
      Logger.error(tag, "[updateByTextColumn] failed", tr);
      throw SneakyThrow.toRuntime(tr);
    }
  }

    /////////////////////////
    // Abstract functions
    /////////////////////////

    protected abstract ContentValues toContentValues(T instance);

    /**
     * Called once per row with the cursor already positioned. It must read only columns present in
     * the query's projection.
     */
    protected abstract T fromCursor(Cursor cursor);

    /////////////////////////
    // Static helper functions
    /////////////////////////

    protected static String getString(final Cursor cursor, final String column) {
        // Looks the index up by name on every call. The column must be in the cursor's projection.
        return cursor.getString(cursor.getColumnIndex(column));
    }

    protected static int getInt(final Cursor cursor, final String column) {
        return cursor.getInt(cursor.getColumnIndex(column));
    }

    protected static long getLong(final Cursor cursor, final String column) {
        return cursor.getLong(cursor.getColumnIndex(column));
    }
}
