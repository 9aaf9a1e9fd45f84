/*
 * Maps GenericTagGuid objects to the GenericTagGuid table through the AbstractTableDao base.
 * Lookups match on type, subtype, tag id and the 3D flag, and the flag is written and matched as 1
 * or 0. queryByTypeAndId reads whole rows through queryWhere. hasRecord builds a COUNT query with
 * GenericTagGuidClauseFunction and binds the values in the same order as the columns. Both log any
 * failure and rethrow it unchecked.
 */
package com.renvivel.perfectlib.ymk.database.ymk.generictag;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.renvivel.common.io.IoUtils;
import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.common.utility.SneakyThrow;
import com.renvivel.perfectlib.ymk.database.DbUtility;
import com.renvivel.perfectlib.ymk.database.ymk.AbstractTableDao;
import com.renvivel.perfectlib.ymk.template.DatabaseColumns;
import com.google.common.base.Joiner;
import com.google.common.collect.FluentIterable;

import java.util.List;

@NBSInstrumented
public final class GenericTagGuidDao extends AbstractTableDao {
    public static final GenericTagGuidDao INSTANCE = new GenericTagGuidDao();

    @Override
    protected ContentValues toContentValues(Object value) {
        return toContentValues((GenericTagGuid) value);
    }

    @Override
    protected Object fromCursor(Cursor cursor) {
        return toGenericTagGuid(cursor);
    }

    private GenericTagGuidDao() {
        super("GenericTagGuidDao", "GenericTagGuid", DatabaseColumns.Table.GENERIC_TAG_GUID.getColumns());
    }

    /**
     * Is3d is stored as 1 or 0, which is the same encoding the lookups bind as text.
     */
    protected ContentValues toContentValues(GenericTagGuid value) {
        ContentValues cv = new ContentValues();
        cv.put("Type", value.getType());
        cv.put("SubType", value.getSubType());
        cv.put("TagId", value.getTagId());
        cv.put("Is3d", value.is3d() ? 1 : 0);
        cv.put("Guid", value.getGuid());
        return cv;
    }

    protected GenericTagGuid toGenericTagGuid(Cursor cursor) {
        String type = getString(cursor, "Type");
        String subType = getString(cursor, "SubType");
        long tagId = getLong(cursor, "TagId");
        boolean is3d = getInt(cursor, "Is3d") != 0;
        String guid = getString(cursor, "Guid");
        return GenericTagGuid.builder()
                .setType(type)
                .setSubType(subType)
                .setTagId(tagId)
                .setIs3d(is3d)
                .setGuid(guid)
                .build();
    }

    /**
     * All the deletions run in one transaction. If any deletion throws, all of them are rolled
     * back.
     */
    public void deleteByTypes(SQLiteDatabase db, List<String> types) {
        ObjectUtils.requireNonNull(db);
        ObjectUtils.requireNonNull(types);

        db.beginTransaction();
        try {
            for (String type : types) {
                deleteByTextColumn(db, "Type", type);
            }
            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
        }
    }

    /**
     * tagId is a string so that it can sit in queryWhere's string value array. The two arrays must
     * stay in the same column order.
     */
    public List<GenericTagGuid> queryByTypeAndId(final SQLiteDatabase db, final String type, final String subType, final String tagId, final boolean is3d) {
        ObjectUtils.requireNonNull(db);
        ObjectUtils.requireNonNull(type);
        ObjectUtils.requireNonNull(subType);
        ObjectUtils.requireNonNull(tagId);

        Cursor cursor = null;
        try {
            cursor = queryWhere(db, columns,
                    new String[]{
                            "Type",
                            "SubType",
                            "TagId",
                            "Is3d"}, new String[]{
                            type,
                            subType,
                            tagId,
                            is3d ? "1" : "0"});
            return readAll(cursor);
        } catch (Throwable t) {
            Logger.d("GenericTagGuidDao", "[getByTypeAndId] failed", t);
            throw SneakyThrow.toRuntime(t);
        } finally {
            IoUtils.closeQuietly(cursor);
        }
    }

    /**
     * Returns true when at least one row matches all four fields.
     */
    public boolean hasRecord(SQLiteDatabase db, String type, String subType, String tagId, boolean is3d) {
        ObjectUtils.requireNonNull(db);
        ObjectUtils.requireNonNull(type);
        ObjectUtils.requireNonNull(subType);
        ObjectUtils.requireNonNull(tagId);

        Cursor cursor = null;
        try {
            String[] column = new String[]{
                    "Type",
                    "SubType",
                    "TagId",
                    "Is3d"
            };
            // The values must keep the same order as the column array, because the "?"
            // placeholders are bound by position.
            String[] values = new String[]{
                    type,
                    subType,
                    tagId,
                    is3d ? "1" : "0"
            };


            // For example, this produces "SELECT COUNT(*) FROM GenericTagGuid WHERE Type=? AND
            // SubType=? AND TagId=? AND Is3d=? LIMIT 1". COUNT always yields exactly one row.
            String sql = "SELECT COUNT(*) FROM " +
                    "GenericTagGuid" +
                    " WHERE " +
                    FluentIterable.from(column).transform(GenericTagGuidClauseFunction.getInstance()).join(Joiner.on(" AND ")) +
                    " LIMIT 1";

            cursor = db.rawQuery(sql, values);

            // A cursor that fails DbUtility.isValid is reported as no record rather than as an
            // error.
            if (!DbUtility.isValid(cursor)) return false;

            cursor.moveToFirst();
            // Column 0 is the count, and any value above zero means the record exists.
            return cursor.getInt(0) > 0;
        } catch (Throwable t) {
            Logger.d("GenericTagGuidDao", "[hasRecord] failed", t);
            throw SneakyThrow.toRuntime(t);
        } finally {
            IoUtils.closeQuietly(cursor);
        }
    }
}
