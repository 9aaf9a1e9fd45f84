/*
 * Static helpers for Android SQLite: cursor checks, transactions, table listing, row counting and
 * building IN clauses. isValid both tests a cursor and moves it to its first row, so getTableNames
 * and countRows read that row at once and then step with moveToNext. runInTransaction commits only
 * when its Callable returns normally, and runRunnableInTransaction reuses it by adapting a
 * Runnable through RunnableCallable. The IN-clause builders either inline escaped string literals
 * or emit bound placeholders whose values the caller must supply in the same order.
 */
package com.renvivel.perfectlib.ymk.database;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.renvivel.common.io.IoUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.common.utility.SneakyThrow;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@NBSInstrumented
public class DbUtility {

    /**
     * Positions the cursor on its first row as a side effect, so a caller that gets true can read
     * row one without another move call.
     */
    public static boolean isValid(Cursor cursor) {
        if (cursor == null) {
            Logger.error("DBUtility", "[isValid] Cursor is null.");
            return false;
        }
        if (!cursor.moveToFirst()) {
            Logger.info("DBUtility", "[isValid] Nothing to query.");
            return false;
        } else {
            return true;
        }
    }

    /**
     * If the callable throws, setTransactionSuccessful is skipped and endTransaction in the
     * finally block rolls the work back; the failure is rethrown unchecked through
     * SneakyThrow.toRuntime, so callers need no throws clause for checked exceptions.
     */
    public static <T> T runInTransaction(SQLiteDatabase database, Callable<T> callable)
    {
        database.beginTransaction();
        T t;
        try
        {
            t = callable.call();
            database.setTransactionSuccessful();
        } catch (Throwable e) {
            throw SneakyThrow.toRuntime(e);
        } finally {
            database.endTransaction();
        }
        return t;
    }

    public static void runRunnableInTransaction(SQLiteDatabase database, Runnable runnable) {
        runInTransaction(database, new RunnableCallable(runnable));
    }

    public static List<String> getTableNames(SQLiteDatabase database) {
        Cursor cursor = null;
        List<String> tableNames = new ArrayList<String>();
        try {
             // For any non-null database the instanceof test holds, so the query goes through
             // NBSSQLiteInstrumentation.rawQuery.
             cursor = database instanceof SQLiteDatabase
                    ? NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) database, "SELECT name FROM sqlite_master WHERE type='table'",
                    null)
                    : database.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
            // No tables, or a null cursor, yields the empty list rather than null; the finally
            // block still closes the cursor.
            if (!isValid(cursor)) {
                return tableNames;
            }
            // A do-while is used because isValid has already moved to row one, and a plain while
            // on moveToNext would skip it.
            do {
                tableNames.add(cursor.getString(cursor.getColumnIndex("name")));
            } while (cursor.moveToNext());
        } finally {
            IoUtils.closeQuietly(cursor);
        }
        return tableNames;
    }

    public static int countRows(SQLiteDatabase database, String tableName) {
        Cursor cursor = null;
        try {
            // tableName is concatenated into the SQL text as is, not bound, so it must already be
            // a valid table identifier.
            String sql = "SELECT count(*) FROM " + tableName;
             cursor = database instanceof SQLiteDatabase
                    ? NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) database, sql, null)
                    : database.rawQuery(sql,null);
            if (!isValid(cursor)) {
                // A null or empty cursor is reported as zero rows.
                return 0;
            }
             // The column is looked up by the literal name "count(*)", which matches the
             // expression in the SELECT above.
             return cursor.getInt(cursor.getColumnIndex("count(*)"));
        } finally {
            IoUtils.closeQuietly(cursor);
        }
    }

    public static String toSqlList(Iterable<String> strings) {
        StringBuilder stringbuilder = new StringBuilder();
        for (String s : strings) {
            // appendEscapedSQLString wraps each value in single quotes and doubles inner quotes,
            // so ["a", "b'c"] becomes 'a','b''c' after the trailing comma is trimmed.
            DatabaseUtils.appendEscapedSQLString(stringbuilder, s);
            stringbuilder.append(',');
        }

        // Drops the final comma; an empty input stays an empty string, so inClause then yields "
        // IN () ".
        if (stringbuilder.length() > 0) {
            stringbuilder.setLength(-1 + stringbuilder.length());
        }
        return stringbuilder.toString();
    }

    /**
     * Same output as toSqlList but for an array.
     */
    public static String toSqlArray(String strings[]) {
        StringBuilder stringbuilder = new StringBuilder();
        String as[] = strings;
        int i = as.length;
        for (int j = 0; j < i; j++) {
            String s = as[j];
            DatabaseUtils.appendEscapedSQLString(stringbuilder, s);
            stringbuilder.append(',');
        }

        if (stringbuilder.length() > 0) {
            stringbuilder.setLength(-1 + stringbuilder.length());
        }
        return stringbuilder.toString();
    }

    public static String inClause(String... strings) {
        return " IN (" + toSqlArray(strings) + ") ";
    }

    public static String inClause(Iterable<String> strings) {
        return " IN (" + toSqlList(strings) + ") ";
    }

    /**
     * An IN clause with one bound parameter per value, for example " IN (?,?,?) " for three values.
     * The values go to the query's selection arguments in the same order.
     */
    public static String inPlaceholders(int count) {
        StringBuilder builder = new StringBuilder(" IN (");
        for (int i = 0; i < count; i++) {
            // Only the first placeholder omits the leading comma, so count 3 gives "?,?,?"; count
            // 0 or less gives " IN () ".
            builder.append(i == 0 ? "?" : ",?");
        }
        return builder.append(") ").toString();
    }

}
