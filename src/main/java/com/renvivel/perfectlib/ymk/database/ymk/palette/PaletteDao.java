package com.renvivel.perfectlib.ymk.database.ymk.palette;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.renvivel.common.io.IoUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.common.utility.SneakyThrow;
import com.renvivel.perfectlib.ymk.SdkVersion;
import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.perfectlib.ymk.database.DbUtility;
import com.renvivel.perfectlib.ymk.database.ymk.color.ColorSetDao;
import com.renvivel.perfectlib.ymk.database.ymk.pattern.PatternPalette;
import com.renvivel.perfectlib.ymk.database.ymk.pattern.PatternPaletteInfoDao;
import com.renvivel.perfectlib.ymk.database.ymk.template.TemplateFileInfoDao;
import com.renvivel.perfectlib.ymk.template.DatabaseColumns;
import com.renvivel.perfectlib.ymk.template.DownloadItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data access for the PaletteInfo table.
 */
@NBSInstrumented
public class PaletteDao {

    private static final String TAG = "PaletteInfoDao";
    private static final String PALETTE_TABLE = "PaletteInfo";

    /**
     * Reads only the row the cursor is on, so callers position the cursor first. A stored isNew
     * above zero maps to true.
     */
    @NonNull
    private static DownloadItem readPalette(@NonNull Cursor cursor) {
        return new DownloadItem(
                cursor.getString(cursor.getColumnIndex("GUID")),
                cursor.getString(cursor.getColumnIndex("ColorSetGUID")),
                cursor.getInt(cursor.getColumnIndex("ColorCount")),
                cursor.getString(cursor.getColumnIndex("Name")),
                cursor.getString(cursor.getColumnIndex("Thumbnail")),
                cursor.getString(cursor.getColumnIndex("Source")),
                cursor.getFloat(cursor.getColumnIndex("Version")),
                cursor.getInt(cursor.getColumnIndex("isNew")) > 0,
                cursor.getString(cursor.getColumnIndex("SkuGUID")),
                cursor.getString(cursor.getColumnIndex("Ext1")),
                cursor.getString(cursor.getColumnIndex("Ext2")),
                cursor.getString(cursor.getColumnIndex("Ext3")));
    }

    /**
     * Gets the palette info by id.
     *
     * @param db the db
     * @param id the id
     * @return the by id
     */
    @Nullable
    public static DownloadItem getById(@NonNull SQLiteDatabase db, @NonNull String id) {
        Cursor csr = null;

        try {
            final String query = "GUID" + '=' + '?';
            final String[] whereArgs = { id };
            final String limit = SdkVersion.VERSION;
            csr = db.query(PALETTE_TABLE,
                    DatabaseColumns.Table.PALETTE_INFO.getColumns(),
                    query,
                    whereArgs,
                    null, // groupBy
                    null, // having
                    null, // orderBy
                    limit); // limit

            if (!DbUtility.isValid(csr)) {
                Logger.warn(TAG, "getById: Failed to query, GUID: " + id);
                return null;
            }

            return readPalette(csr);

        } catch (Throwable e) {
            Logger.error(TAG, "getById, id: " + id, e);
            return null;
        } finally {
            IoUtils.closeQuietly(csr);
        }
    }

    /**
     * Get ids of Color Set that contained in the specified palette ids.
     *
     * @param db      the db
     * @param guidIds the ids of the palette to be query
     * @return the color set ids that contained in specified palette ids
     */
    @NonNull
    public static List<String> getColorSetIds(@NonNull SQLiteDatabase db, @NonNull List<String> guidIds) {
        Cursor csr = null;

        try {
            // One id is returned per matching palette row, so two palettes sharing a color set
            // give that id twice.
            final String sql = "SELECT " + "ColorSetGUID" +
                    " FROM " + YmkDatabase.queryString(db, PALETTE_TABLE) +
                    " WHERE " + "GUID" +
                    " IN (" + DbUtility.toSqlList(guidIds) + ")";
            csr = db.rawQuery(sql, null);

            if (!DbUtility.isValid(csr)) {
                return Collections.emptyList();
            }

            List<String> result = new ArrayList<>();

            // Reads the current row before advancing, so the first row found by the validity check
            // is included.
            do {
                result.add(csr.getString(csr.getColumnIndex("ColorSetGUID")));
            } while (csr.moveToNext());

            return result;

        } catch (Throwable e) {
            Logger.error(TAG, "getColorSetIds", e);
            return Collections.emptyList();
        } finally {
            IoUtils.closeQuietly(csr);
        }
    }

    /**
     * Get ids of all used palette in effect
     * @param db the db
     * @return the palette guid of all used palette
     */
    public static List<String> getUsedIds(SQLiteDatabase db) {
        Cursor cursor = null;
        List<String> ids = new ArrayList<>();
        // The comma join pairs every palette with every effect. A palette is kept when its GUID
        // appears anywhere inside EffectInfo.ExtraData, as a substring match. A palette used by
        // several effects is listed once per effect.
        final String sql = "SELECT " + "PaletteInfo.GUID" +
                " FROM " + YmkDatabase.queryString(db, PALETTE_TABLE) + ", " +
                YmkDatabase.queryString(db, "EffectInfo") + " WHERE " +
                "EffectInfo" + '.' + "ExtraData"
                + ' ' + "LIKE" + ' ' + "'%'" + ' ' + "||" + ' ' +
                "PaletteInfo.GUID" + ' ' + "||" + ' ' + "'%'";

        try {
            cursor = db.rawQuery(sql, null);
            if (!DbUtility.isValid(cursor)) {
                return ids;
            }
            do {
                ids.add(cursor.getString(cursor.getColumnIndex("GUID")));
            } while (cursor.moveToNext());
            return ids;
        } catch (Throwable e) {
            // Rows collected before the error stay in ids and are returned below.
            Logger.error(TAG, e.getMessage(), e);
        } finally {
            IoUtils.closeQuietly(cursor);
        }
        return ids;
    }

    /**
     * Get ids of palettes that belong to the specified sku ids.
     *
     * @param db    the db
     * @param skuId the sku ids
     * @return the palette ids that belong to the sku ids
     */
    @NonNull
    public static List<String> getIdsBySkuIds(@NonNull SQLiteDatabase db, @NonNull List<String> skuId) {
        Cursor csr = null;

        try {
            final String sql = "SELECT " + "GUID" +
                    " FROM " + YmkDatabase.queryString(db, PALETTE_TABLE) +
                    " WHERE " + "SkuGUID" +
                    " IN (" +
                    DbUtility.toSqlList(skuId)
                    + ")";
            csr = db.rawQuery(sql, null);


            if (!DbUtility.isValid(csr)) {
                return Collections.emptyList();
            }

            List<String> result = new ArrayList<>();

            do {
                result.add(csr.getString(csr.getColumnIndex("GUID")));
            } while (csr.moveToNext());

            return result;
        } catch (Throwable e) {
            Logger.error(TAG, "getIdsBySkuId", e);
            return Collections.emptyList();
        } finally {
            IoUtils.closeQuietly(csr);
        }
    }

    /**
     * Gets the sku ids for specified palette ids.
     *
     * @param db  the db
     * @param ids the ids
     * @return the sku ids
     */
    @NonNull
    public static List<String> getSkuIds(@NonNull SQLiteDatabase db, @NonNull List<String> ids) {
        Cursor csr = null;

        try {
            // DISTINCT collapses palettes that share a SKU. The order of the result is not
            // specified.
            final String sql = "SELECT DISTINCT " + "SkuGUID" +
                    " FROM " + YmkDatabase.queryString(db, PALETTE_TABLE) +
                    " WHERE " + "GUID" +
                    " IN (" +
                    DbUtility.toSqlList(ids)
                    + ")";

            csr = db.rawQuery(sql, null);

            if (!DbUtility.isValid(csr)) {
                return Collections.emptyList();
            }

            List<String> result = new ArrayList<>();

            do {
                result.add(csr.getString(csr.getColumnIndex("SkuGUID")));
            } while (csr.moveToNext());

            return result;

        } catch (Throwable e) {
            Logger.error(TAG, "getSkuIds", e);
            return Collections.emptyList();
        } finally {
            IoUtils.closeQuietly(csr);
        }
    }

    /**
     * Gets the sku id for specified palette id.
     *
     * @param db the db
     * @param id the id
     * @return the sku id
     */
    @NonNull
    public static String getSkuId(@NonNull SQLiteDatabase db, @NonNull String id) {
        final List<String> result = getSkuIds(db, Collections.singletonList(id));
        // Returns an empty string, never null, when the palette is missing or the query failed.
        // With several rows it takes whichever came first.
        return !result.isEmpty() ? result.get(0) : "";
    }

    /**
     * Query whether the palette specified by the id exists and its database row is not hidden.
     *
     * @param db the db
     * @param id the id
     * @return true if exists and not hidden
     */
    public static boolean isAvailable(@NonNull SQLiteDatabase db, @NonNull String id) {
        return queryExists(db, id, false);
    }

    /**
     * Query whether the palette specified by the id is exists.
     *
     * @param db the db
     * @param id the id
     * @return true if exists
     */
    public static boolean exists(@NonNull SQLiteDatabase db, @NonNull String id) {
        return queryExists(db, id, true);
    }

    private static boolean queryExists(@NonNull SQLiteDatabase db, @NonNull String id, boolean acceptHiddenDatabaseRow) {
        Cursor csr = null;

        try {
            final String[] columns = { "GUID" };
            // A row is hidden when Ext4 holds the string 'true'. Under SQL NULL rules, a row whose
            // Ext4 is NULL also fails the != test, so it is excluded when hidden rows are not
            // accepted.
            final String query = acceptHiddenDatabaseRow ? "GUID" + '=' + '?'
                    : "GUID" + '=' + '?' + " AND "
                    + "Ext4!='true'"; // Hides the database row
            final String[] whereArgs = { id };
            csr = db.query(PALETTE_TABLE,
                    columns,
                    query,
                    whereArgs,
                    null, // groupBy
                    null, // having
                    null, // orderBy
                    null); // limit

            return csr != null && csr.moveToFirst();

        } catch (Throwable e) {
            Logger.error(TAG, e.getMessage(), e);

            return false;
        } finally {
            IoUtils.closeQuietly(csr);
        }
    }

    /**
     * Get palette source (colors) by id.
     *
     * @param db the db
     * @param id the id
     * @return the palette source, {@code null} if not exists
     */
    @Nullable
    public static String getSource(@NonNull SQLiteDatabase db, @NonNull String id, boolean acceptHiddenDatabaseRow) {
        Cursor csr = null;

        try {
            final String[] columns = { "Source" };
            final String query = acceptHiddenDatabaseRow ? "GUID" + '=' + '?'
                    : "GUID" + '=' + '?' + " AND "
                    + "Ext4!='true'"; // Hides the database row
            final String[] whereArgs = { id };
            csr = db.query(PALETTE_TABLE,
                    columns,
                    query,
                    whereArgs,
                    null, // groupBy
                    null, // having
                    null, // orderBy
                    null); // limit

            if (!DbUtility.isValid(csr)) {
                return null;
            }

            // Takes the first matching row. Null comes back both for a missing or hidden row and
            // for a query error.
            return csr.getString(csr.getColumnIndex("Source"));

        } catch (Throwable e) {
            Logger.error(TAG, e.getMessage(), e);

            return null;
        } finally {
            IoUtils.closeQuietly(csr);
        }
    }

    /**
     * Insert palette info into database.
     *
     * @param db              the db
     * @param info            the palette info
     * @param patternPalettes the pattern palettes
     * @return the inserted info, {@code null} if the insert failed
     */
    @Nullable
    public static DownloadItem insert(@NonNull SQLiteDatabase db, @NonNull DownloadItem info, @NonNull List<PatternPalette> patternPalettes) {
        // The existing row is removed with hidePattern true, so its pattern palette rows survive
        // this delete. They are handled after the insert succeeds.
        if (exists(db, info.getGuid())) {
            deleteById(db, info.getGuid(), true);
        }

        final ContentValues val = info.toContentValues();

        try {
            Logger.debug(TAG, "db.insert to PaletteInfo: " + val);
            final long rowId = db.insert(YmkDatabase.queryString(db, PALETTE_TABLE), null, val);

            // A negative row id means the insert failed. Any previous row for this GUID was
            // already deleted above, so the palette is gone after this.
            if (rowId < 0) {
                Logger.error(TAG, "db.insert failed. id: " + rowId);
                return null;
            }
            // Pattern palettes left over from the previous row are marked deleted before the new
            // set is written. Without this the old and new sets would both remain.
            PatternPaletteInfoDao.markAsDeleted(db, Collections.singletonList(info.getGuid()));
            for (PatternPalette patternPalette : patternPalettes) {
                PatternPaletteInfoDao.insert(db, patternPalette);
            }
            return info;
        } catch (Throwable e) {
            Logger.exception(TAG, "db.insert exception: " + e.getMessage());
            // Unlike the query methods, insert rethrows failures unchecked instead of returning
            // null.
            throw SneakyThrow.toRuntime(e);
        }
    }

    /**
     * Delete palette info from database.
     *
     * @param db   the db
     * @param ids the ids
     * @return {@code true} if success, {@code false} otherwise
     */
    public static boolean deleteByIds(@NonNull SQLiteDatabase db, @NonNull List<String> ids, boolean hidePattern) {
        try {
            // Color set ids must be read before the palette rows are deleted. Once the rows are
            // gone, nothing links the palettes to their color sets.
            final List<String> colorSetIds = getColorSetIds(db, ids);
            // delete palette info
            final String sql =
                    "DELETE FROM " + YmkDatabase.queryString(db, PALETTE_TABLE) +
                            " WHERE " + "GUID" +
                            " IN (" +
                            DbUtility.toSqlList(ids)
                            + ")";
            // Each step below runs on its own. If a later one throws, the earlier deletes are kept
            // and false is returned.
            db.execSQL(sql);
            PaletteRelatedInfoDao.deleteByPaletteIds(db, ids);
            TemplateFileInfoDao.deleteByGuids(db, ids);
            // With hidePattern true, pattern palette rows for these palettes are left in place.
            // insert relies on this when replacing a row.
            if (!hidePattern) {
                PatternPaletteInfoDao.deleteByPaletteIds(db, ids);
            }
            ColorSetDao.deleteByIds(db, colorSetIds);
            PaletteTextureInfoDao.deleteByIds(db, ids);
            return true;
        } catch (Throwable e) {
            Logger.error(TAG, "delete by ids", e);
            return false;
        }

    }

    /**
     * Delete palette info from database.
     *
     * @param db the db
     * @param id the id
     * @return {@code true} if success, {@code false} otherwise
     */
    public static boolean deleteById(@NonNull SQLiteDatabase db, @NonNull String id, boolean hidePattern) {
        return deleteByIds(db, Collections.singletonList(id), hidePattern);
    }

}
