/*
 * Maps GenericTag objects to the GenericTag table and back through the AbstractTableDao base. The
 * base calls toContentValues and fromCursor, and the public methods take the caller's
 * SQLiteDatabase. Rows are read through GenericTag's Builder, so a row with a null Type, Name or
 * ImgURL fails while it is being read.
 */
package com.renvivel.perfectlib.ymk.database.ymk.generictag;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.io.IoUtils;
import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.common.utility.SneakyThrow;
import com.renvivel.perfectlib.ymk.database.ymk.AbstractTableDao;
import com.renvivel.perfectlib.ymk.template.DatabaseColumns;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class GenericTagDao extends AbstractTableDao {
    public static final GenericTagDao INSTANCE = new GenericTagDao();

    @Override
    protected ContentValues toContentValues(Object value) {
        return toContentValues((GenericTag) value);
    }

    @Override
    protected Object fromCursor(Cursor cursor) {
        return toGenericTag(cursor);
    }

    private GenericTagDao() {
        super("GenericTagDao", "GenericTag", DatabaseColumns.Table.GENERIC_TAG.getColumns());
    }

    /**
     * The column names are capitalized here and must match the table exactly.
     */
    protected ContentValues toContentValues(GenericTag value) {
        ContentValues cv = new ContentValues();
        cv.put("Type", value.getType());
        cv.put("Id", value.getId());
        cv.put("Name", value.getName());
        cv.put("ImgURL", value.getImgUrl());
        cv.put("TagGroupId", value.getTagGroupId());
        return cv;
    }

    /**
     * A null string column makes the Builder's requireNonNull throw, so one bad row stops the
     * whole readAll.
     */
    protected GenericTag toGenericTag(Cursor cursor) {
        String type = getString(cursor, "Type");
        long id = getLong(cursor, "Id");
        String name = getString(cursor, "Name");
        String imgUrl = getString(cursor, "ImgURL");
        long tagGroupId = getLong(cursor, "TagGroupId");
        return GenericTag.builder()
                .setType(type)
                .setId(id)
                .setName(name)
                .setImgUrl(imgUrl)
                .setTagGroupId(tagGroupId)
                .build();
    }

    /**
     * Deletes every listed type in one transaction. If any deletion throws,
     * setTransactionSuccessful is skipped and endTransaction rolls back all of them. An empty list
     * commits a transaction that does nothing.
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

    public Set<Long> queryIdsByType(SQLiteDatabase db, String type) {
        ObjectUtils.requireNonNull(db);
        ObjectUtils.requireNonNull(type);

        // The LinkedHashSet removes duplicate ids and keeps the order in which the query returned
        // them.
        return new LinkedHashSet<>(getLongColumnByTextColumn(db, "Id", "Type", type));
    }

    /**
     * groupId is text because queryWhere takes string values for every column.
     */
    public List<GenericTag> queryByTypeAndGroupId(SQLiteDatabase db, String type, String groupId) {
        ObjectUtils.requireNonNull(db);
        ObjectUtils.requireNonNull(type);
        ObjectUtils.requireNonNull(groupId);

        Cursor cursor = null;
        try {
            cursor = queryWhere(db, columns, new String[]{"Type", "TagGroupId"}, new String[]{type, groupId});
            return readAll(cursor);
        } catch (Throwable t) {
            Logger.d("GenericTagDao", "[getByTypeAndGroupId] failed", t);
            throw SneakyThrow.toRuntime(t);
        } finally {
            IoUtils.closeQuietly(cursor);
        }
    }
}
