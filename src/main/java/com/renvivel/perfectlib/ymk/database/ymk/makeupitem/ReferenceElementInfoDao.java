/*
 * Reads and writes rows of the ReferenceElementInfo table, where each row pairs an Id with a JSON
 * string list of referenced ids that readRow converts through StringListJson. Lookups catch every
 * Throwable, log it and return null or an empty list, while insert and update log and rethrow
 * unchecked and deletes report failure as false. insert replaces a row by first deleting any row
 * with the same Id. merge and mergeAll only combine a new list with the stored one and write
 * nothing, so their result must go through insert or update to be stored.
 */
package com.renvivel.perfectlib.ymk.database.ymk.makeupitem;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.renvivel.common.io.IoUtils;
import com.renvivel.common.utility.SneakyThrow;
import com.renvivel.common.utility.ListUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.perfectlib.ymk.database.DbUtility;
import com.renvivel.perfectlib.ymk.template.DatabaseColumns;
import com.renvivel.perfectlib.ymk.template.StringListJson;
import com.renvivel.perfectlib.ymk.template.ReferenceElementInfo;
import com.google.common.collect.ImmutableList;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

@NBSInstrumented
public class ReferenceElementInfoDao
{
    private static final String TAG = "ReferenceElementInfoDao";

    /**
     * Returns the object readRow builds when DbUtility.isValid accepts the cursor, otherwise null,
     * also when the query throws; the cursor is closed on every path.
     */
    public static ReferenceElementInfo getById(SQLiteDatabase db, String id)
    {
        Cursor cursor = null;
        try
        {
            final String[] columns = DatabaseColumns.Table.REFERENCE_ELEMENT_INFO.getColumns();
            final String selection = "Id=?";
            final String[] selectionArgs = new String[]{id};
            cursor = NBSSQLiteInstrumentation.query(db, "ReferenceElementInfo", columns, selection, selectionArgs, null, null, null);

            if (DbUtility.isValid(cursor))
            {
                return readRow(cursor);
            }
        }
        catch (Throwable e)
        {
            Logger.d(TAG, "getByID id: " + id, e);
        }
        finally
        {
            IoUtils.closeQuietly(cursor);
        }
        return null;
    }

    public static List<ReferenceElementInfo> getByContainedReferencedId(SQLiteDatabase db, String referencedId)
    {
        // A null db gives an empty list without querying.
        if (db == null)
        {
            return Collections.emptyList();
        }
        Cursor cursor = null;
        try
        {
            final String[] columns = DatabaseColumns.Table.REFERENCE_ELEMENT_INFO.getColumns();
            final String selection = "ReferencedIds LIKE ?";
            // The pattern matches the id anywhere in the stored JSON text, so "ab" also matches a
            // row whose list holds "cab".
            final String[] selectionArgs = new String[]{"%" + referencedId + "%"};
            cursor = NBSSQLiteInstrumentation.query(db, "ReferenceElementInfo", columns, selection, selectionArgs, null, null, null, null);

            if (DbUtility.isValid(cursor))
            {
                final ImmutableList.Builder<ReferenceElementInfo> list = ImmutableList.builder();
                // Reads the current row before the first moveToNext call, then one more row for
                // each successful advance.
                do
                {
                    list.add(readRow(cursor));
                }
                while (cursor.moveToNext());
                // The result is an ImmutableList, so callers cannot add to it.
                return list.build();
            }
        }
        catch (Throwable e)
        {
            Logger.d(TAG, "getByContainedReferencedId referencedId=" + referencedId, e);
        }
        finally
        {
            IoUtils.closeQuietly(cursor);
        }
        return Collections.emptyList();
    }

    /**
     * Reads only the current row and does not move the cursor; columns are found by name, so the
     * projection must include Id and ReferencedIds.
     */
    private static ReferenceElementInfo readRow(Cursor cursor)
    {
        final int columnIndexID = cursor.getColumnIndex("Id");
        final String id = cursor.getString(columnIndexID);
        final int columnIndexReferencedIds = cursor.getColumnIndex("ReferencedIds");
        final String referencedIdsJSON = cursor.getString(columnIndexReferencedIds);
        final ReferenceElementInfo referenceElementInfo = new ReferenceElementInfo(id, StringListJson.fromJson(referencedIdsJSON));
        return referenceElementInfo;
    }

    public static ReferenceElementInfo insert(final SQLiteDatabase db, ReferenceElementInfo referenceElementInfo)
    {
        // Delete-then-insert gives replace behaviour for an existing Id; the two steps run as
        // separate statements.
        if (exists(db, referenceElementInfo.getId()))
        {
            deleteById(db, referenceElementInfo.getId());
        }
        // Built outside the try, so a failure here propagates without the log line below.
        final ContentValues contentValues = referenceElementInfo.toContentValues();
        try
        {
            final String tableName = YmkDatabase.queryString(db, "ReferenceElementInfo");
            final long insertId = NBSSQLiteInstrumentation.insert(db, tableName, null, contentValues);
            // A negative row id means the insert failed; the method then returns null instead of
            // the argument.
            if (insertId < 0)
            {
                Logger.d(TAG, "db.insert failed. id: " + insertId);
                referenceElementInfo = null;
            }
        }
        catch (Throwable e)
        {
            Logger.e(TAG, "db.insert exception: " + e.getMessage());
            // Logs, then rethrows unchecked, unlike the read methods, which swallow errors.
            throw SneakyThrow.toRuntime(e);
        }
        return referenceElementInfo;
    }

    /**
     * Combines the stored referenced ids for this Id with the new ones through ListUtils.merge.
     * With no stored row, the argument comes back unchanged. It reads from
     * YmkDatabase.getReadableDatabase2(), not a passed-in db, and writes nothing.
     */
    public static ReferenceElementInfo merge(ReferenceElementInfo referenceElementInfo)
    {
        final String id = referenceElementInfo.getId();
        ReferenceElementInfo origin = getById(YmkDatabase.getReadableDatabase2(), id);
        if (origin == null)
        {
            return referenceElementInfo;
        }
        else
        {
            ReferenceElementInfo merge = new ReferenceElementInfo(
                id,
                ListUtils.merge(new List[]{origin.getReferencedIds(), referenceElementInfo.getReferencedIds()}));
            return merge;
        }
    }

    /**
     * Issues one getById read per element, keeps the input order and returns an ImmutableList of
     * the merged values.
     */
    public static Collection<ReferenceElementInfo> mergeAll(Iterable<ReferenceElementInfo> referenceElementInfoIterable)
    {
        ImmutableList.Builder<ReferenceElementInfo> build = ImmutableList.builder();
        for (ReferenceElementInfo referenceElementInfo : referenceElementInfoIterable)
        {
            ReferenceElementInfo merge = merge(referenceElementInfo);
            build.add(merge);
        }
        Collection<ReferenceElementInfo> result = build.build();
        return result;
    }

    /**
     * Overwrites the row with the same Id using every value from toContentValues and returns the
     * argument, or null when the reported result is negative; exceptions are logged and rethrown
     * unchecked.
     */
    public static ReferenceElementInfo update(final SQLiteDatabase db, final ReferenceElementInfo referenceElementInfo)
    {
        final ContentValues contentValues = referenceElementInfo.toContentValues();
        try
        {
            final String whereClause = "Id=?";
            final String[] whereArgs = new String[]{referenceElementInfo.getId()};
            final String tableName = YmkDatabase.queryString(db, "ReferenceElementInfo");
            long updateId = NBSSQLiteInstrumentation.update(db, tableName, contentValues, whereClause, whereArgs);
            if (updateId < 0)
            {
                Logger.d(TAG, "db.update failed. id: " + updateId);
                return null;
            }
        }
        catch (Throwable e)
        {
            Logger.d(TAG, "db.update exception: ", e);
            throw SneakyThrow.toRuntime(e);
        }
        return referenceElementInfo;
    }

    public static boolean deleteById(final SQLiteDatabase db, final String id)
    {
        return deleteByIds(db, Collections.singletonList(id));
    }

    /**
     * Builds one DELETE with an IN list from DbUtility.toSqlList; true means only that execSQL did
     * not throw, not that any row was removed.
     */
    public static boolean deleteByIds(final SQLiteDatabase db, final List<String> idList)
    {
        try
        {
            final String tableName = YmkDatabase.queryString(db, "ReferenceElementInfo");
            final String queryStr;
            queryStr = "DELETE FROM " + tableName + " WHERE Id IN (" + DbUtility.toSqlList(idList) + ")";
            NBSSQLiteInstrumentation.execSQL(db, queryStr);
            return true;
        }
        catch (Throwable e)
        {
            Logger.d(TAG, "delete ids", e);
            return false;
        }
    }

    /**
     * Queries only the Id column; any error counts as not existing, so insert then skips its
     * delete step.
     */
    private static boolean exists(SQLiteDatabase db, String id)
    {
        Cursor cursor = null;
        try
        {
            final String[] columns = {"Id"};
            final String selection = "Id=?";
            final String[] selectionArgs = new String[]{id};

            cursor = NBSSQLiteInstrumentation.query(db, "ReferenceElementInfo", columns, selection, selectionArgs, null, null, null, null);

            return DbUtility.isValid(cursor);
        }
        catch (Throwable e)
        {
            Logger.d(TAG, "exists", e);
            return false;
        }
        finally
        {
            IoUtils.closeQuietly(cursor);
        }
    }

}
