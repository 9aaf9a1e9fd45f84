/*
 * Maps GenericTagGroup objects to the GenericTagGroup table and back through the AbstractTableDao
 * base. The free-tag flag is stored as an integer, and reading treats any nonzero value as true.
 * All methods take the caller's SQLiteDatabase.
 */
package com.renvivel.perfectlib.ymk.database.ymk.generictag;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.perfectlib.ymk.database.ymk.AbstractTableDao;
import com.renvivel.perfectlib.ymk.template.DatabaseColumns;

import java.util.List;

public final class GenericTagGroupDao extends AbstractTableDao {
    public static final GenericTagGroupDao INSTANCE = new GenericTagGroupDao();

    @Override
    protected ContentValues toContentValues(Object value) {
        return toContentValues((GenericTagGroup) value);
    }

    @Override
    protected Object fromCursor(Cursor cursor) {
        return toGenericTagGroup(cursor);
    }

    private GenericTagGroupDao() {
        super("GenericTagGroupDao", "GenericTagGroup", DatabaseColumns.Table.GENERIC_TAG_GROUP.getColumns());
    }

    /**
     * The boolean is written as 1 or 0 so that it fits an integer column.
     */
    protected ContentValues toContentValues(GenericTagGroup value) {
        ContentValues cv = new ContentValues();
        cv.put("Type", value.getType());
        cv.put("Id", value.getId());
        cv.put("Name", value.getName());
        cv.put("IsFreeTag", value.isFreeTag() ? 1 : 0);
        return cv;
    }

    protected GenericTagGroup toGenericTagGroup(Cursor cursor) {
        String type = getString(cursor, "Type");
        long id = getLong(cursor, "Id");
        String name = getString(cursor, "Name");
        // Any nonzero value reads as true, so rows written elsewhere with 2 or -1 still count as
        // free tags.
        boolean isFreeTag = getInt(cursor, "IsFreeTag") != 0;
        return GenericTagGroup.builder()
                .setType(type)
                .setId(id)
                .setName(name)
                .setFreeTag(isFreeTag)
                .build();
    }

    /**
     * All the deletions run in one transaction. If any deletion fails, nothing is committed.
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
     * Returns every group of this type.
     */
    public List<GenericTagGroup> queryByType(SQLiteDatabase db, String type) {
        ObjectUtils.requireNonNull(db);
        ObjectUtils.requireNonNull(type);

        return getByTextColumn(db, "Type", type);
    }
}
