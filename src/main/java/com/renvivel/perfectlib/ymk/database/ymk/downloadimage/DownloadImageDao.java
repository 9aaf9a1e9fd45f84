/*
 * Reads and writes the DownloadImage table through the AbstractTableDao base, which calls back
 * into toContentValues and fromCursor to convert between rows and DownloadImage objects. Each
 * public query takes the caller's SQLiteDatabase, so transactions and the database's lifetime stay
 * with the caller. The type column stores the DownloadImageType value string, and the same string
 * is used for filtering and deleting. getSizeSummation builds its own SQL with TypeClauseFunction.
 */
package com.renvivel.perfectlib.ymk.database.ymk.downloadimage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.renvivel.common.io.IoUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.ymk.database.DbUtility;
import com.renvivel.perfectlib.ymk.database.ymk.AbstractTableDao;
import com.renvivel.perfectlib.ymk.template.DatabaseColumns;
import com.google.common.base.Joiner;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Set;

@NBSInstrumented
public class DownloadImageDao extends AbstractTableDao {
    /**
     * The only instance, since the constructor is private.
     */
    public static final DownloadImageDao INSTANCE = new DownloadImageDao();

    @Override
    protected ContentValues toContentValues(Object value) {
        return toContentValues((DownloadImage) value);
    }

    @Override
    protected Object fromCursor(Cursor cursor) {
        return toDownloadImage(cursor);
    }

    private DownloadImageDao() {
        super("DownloadImageDao", "DownloadImage", DatabaseColumns.Table.DOWNLOAD_IMAGE.getColumns());
    }

    /**
     * The key strings must match the table's columns. The type is stored as its lower-case value,
     * for example "sku" for SKU.
     */
    protected ContentValues toContentValues(DownloadImage value) {
        ContentValues cv = new ContentValues();
        cv.put("url", value.getUrl());
        cv.put("path", value.getPath());
        cv.put("referenceId", value.getReferenceId());
        cv.put("type", value.getType().value);
        cv.put("size", value.getSize());
        return cv;
    }

    /**
     * If the stored type text matches no enum value, fromValue throws an AssertionError and the
     * whole read fails.
     */
    protected DownloadImage toDownloadImage(Cursor cursor) {
        String url = getString(cursor, "url");
        String path = getString(cursor, "path");
        String referenceId = getString(cursor, "referenceId");
        String type = getString(cursor, "type");
        long size = getLong(cursor, "size");
        return DownloadImage.builder()
                .setUrl(url)
                .setPath(path)
                .setReferenceId(referenceId)
                .setType(DownloadImageType.fromValue(type))
                .setSize(size)
                .build();
    }

    public List<DownloadImage> queryByUrl(SQLiteDatabase db, String url) {
        return getByTextColumn(db, "url", url);
    }

    public List<DownloadImage> queryByReferenceId(SQLiteDatabase db, String referenceId) {
        return getByTextColumn(db, "referenceId", referenceId);
    }

    public List<String> queryUrlsWithoutPath(SQLiteDatabase db, DownloadImageType type) {
        return getTextColumnByTextColumn(db, "url", "path IS NULL AND type", type.value);
    }

    /**
     * Copying into a HashSet drops duplicate paths and any order.
     */
    public Set<String> queryPaths(SQLiteDatabase db) {
        return Sets.newHashSet(getTextColumnByTextColumn(db, "path", "path IS NOT NULL AND path !", ""));
    }

    public Set<String> queryPathsByType(SQLiteDatabase db, DownloadImageType type) {
        return Sets.newHashSet(getTextColumnByTextColumn(db, "path", "type", type.value));
    }

    /**
     * Sums size with each url counted once. The inner subquery groups rows by url, and the outer
     * SUM adds one size per group. For example, with types SKU and LOOK the source becomes
     * "(SELECT size FROM DownloadImage WHERE type = 'sku' OR type = 'look' GROUP BY url)". A null
     * or empty types array sums over every type.
     */
    public static long getSizeSummation(SQLiteDatabase db, DownloadImageType... types) {
        Cursor cursor = null;
        try {
            String[] selectColumns = {"SUM(size)"};
            String table = "DownloadImage";
            if (types != null && types.length > 0) {
                table += " WHERE " + FluentIterable.from(types).transform(TypeClauseFunction.getInstance()).join(Joiner.on(" OR "));
            }
            table = "(SELECT size FROM " + table + " GROUP BY url)";
            // The subquery string is passed as the table argument, so the query places it after
            // FROM.
            cursor = db.query(table, selectColumns, null, null, null, null, null, null);
            if (!DbUtility.isValid(cursor)) return 0;
            // The result column is named by its expression text, "SUM(size)".
            return cursor.getLong(cursor.getColumnIndex(selectColumns[0]));
        } catch (Throwable t) {
            // Any failure is logged and reported as 0, so an error looks the same as an empty
            // table.
            Logger.d("DownloadImageDao", "[getSizeSummation] failed.", t);
            return 0;
        } finally {
            IoUtils.closeQuietly(cursor);
        }
    }

    /**
     * Updates every row that has this url, not just one.
     */
    public void updatePathAndSize(SQLiteDatabase db, String url, String path, long size) {
        ContentValues cv = new ContentValues();
        cv.put("path", path);
        cv.put("size", size);
        updateByTextColumn(db, cv, "url", url);
    }

    public void deleteByReferenceId(SQLiteDatabase db, String referenceId) {
        deleteByTextColumn(db, "referenceId", referenceId);
    }

    public void deleteByType(SQLiteDatabase db, DownloadImageType type) {
        deleteByTextColumn(db, "type", type.value);
    }

    public enum DownloadImageType {
        SKU("sku"),
        LOOK("look"),
        HAIR_CARE("hair_care"),
        TAG_SKU("tag_sku"),
        TAG_LOOK("tag_look");

        final String value;

        DownloadImageType(String value) {
            this.value = value;
        }

        /**
         * Matches without regard to case. A null value matches nothing, so null text also ends in
         * the AssertionError.
         */
        static DownloadImageType fromValue(String value) {
            for (DownloadImageType type : values()) {
                if (type.value.equalsIgnoreCase(value)) {
                    return type;
                }
            }
            throw new AssertionError("Unknown type=" + value);
        }
    }
}
