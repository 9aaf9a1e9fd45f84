/*
 * Stores and looks up pattern records in the PatternInfo table and keeps rows of related tables in
 * step with them. Reads go through readPattern, which turns the cursor's current row into a
 * PatternInfo, parsing ThumbPath as a JSON string list and ExtraData into settings. insert
 * replaces any row with the same GUID and rewrites the pattern's palette links. deleteByIds also
 * clears template files, masks and tattoo masks that share the IDs, and may clear palettes too.
 * Read failures are logged and return empty, null or false values, while errors inside insert and
 * update are rethrown unchecked.
 */
package com.renvivel.perfectlib.ymk.database.ymk.pattern;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.renvivel.common.io.IoUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.common.utility.SneakyThrow;
import com.renvivel.perfectlib.ymk.SdkVersion;
import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.perfectlib.ymk.database.DbUtility;
import com.renvivel.perfectlib.ymk.database.ymk.mask.MaskInfoDao;
import com.renvivel.perfectlib.ymk.database.ymk.tattooMask.TattooMaskDao;
import com.renvivel.perfectlib.ymk.database.ymk.template.TemplateFileInfoDao;
import com.renvivel.perfectlib.ymk.model.YmkModel;
import com.renvivel.perfectlib.ymk.template.DatabaseColumns;
import com.renvivel.perfectlib.ymk.template.PatternInfo;
import com.renvivel.perfectlib.ymk.template.StringListJson;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@NBSInstrumented
public class PatternInfoDao {
    public static PatternInfo getById(SQLiteDatabase db, String id) {
        Cursor cursor = null;
        try {
            cursor = NBSSQLiteInstrumentation.query(db, "PatternInfo", DatabaseColumns.Table.PATTERN_INFO.getColumns(), "GUID=?", new String[]{id}, null, null, null, SdkVersion.VERSION);
            // Only the first matching row is read; null means either no match or a failed query.
            return DbUtility.isValid(cursor) ? readPattern(cursor) : null;
        } catch (Throwable e) {
            Logger.error(TAG, "getByID id: " + id, e);
            return null;
        } finally {
            IoUtils.closeQuietly(cursor);
        }
    }

    /**
     * Reads only the row the cursor is on and never moves it, so callers handle positioning and
     * looping; IsNew is true for any stored value above zero.
     */
    private static PatternInfo readPattern(Cursor cursor) {
        final String id = cursor.getString(cursor.getColumnIndex("GUID"));
        final String type = cursor.getString(cursor.getColumnIndex("PatternType"));
        final String name = cursor.getString(cursor.getColumnIndex("Name"));
        final String thumbnailPath = cursor.getString(cursor.getColumnIndex("ThumbPath"));
        final String source = cursor.getString(cursor.getColumnIndex("Source"));
        final String displayMode = cursor.getString(cursor.getColumnIndex("SupportMode"));
        final float version = cursor.getFloat(cursor.getColumnIndex("Version"));
        final PatternInfo.Settings extraData = PatternInfo.fromExtraData(cursor.getString(cursor.getColumnIndex("ExtraData")));
        final boolean isNew = cursor.getInt(cursor.getColumnIndex("IsNew")) > 0;
        final String skuId = cursor.getString(cursor.getColumnIndex("SkuGUID"));
        final String extStr1 = cursor.getString(cursor.getColumnIndex("ExtStr1"));
        final String extStr2 = cursor.getString(cursor.getColumnIndex("ExtStr2"));
        final String textureSupportedMode = cursor.getString(cursor.getColumnIndex("TextureSupportedMode"));
        final String hiddenInRoom = cursor.getString(cursor.getColumnIndex("HiddenInRoom"));
        final int positions = cursor.getInt(cursor.getColumnIndex("Positions"));

        return new PatternInfo(id, type, name, StringListJson.fromJson(thumbnailPath), source, displayMode, version, isNew, skuId, extraData, extStr1, extStr2, textureSupportedMode, hiddenInRoom, positions);
    }

    public static Collection<String> getIdsByType(SQLiteDatabase db, String type, String source, boolean referYmkModelSrc) {
        Cursor cursor = null;
        try {
            Collection<String> results = new ArrayList<String>();
            // Placeholders here must match the argument array built below. Example: type "A",
            // source null and referYmkModelSrc true give "PatternType=? AND ExtStr3!='true' AND
            // HiddenInRoom!=" followed by the YES flag value, with arguments {"A"}.
            String select = source != null ? "PatternType=? AND Source=? AND ExtStr3!='true'" : "PatternType=? AND ExtStr3!='true'";
            select += referYmkModelSrc ? " AND HiddenInRoom!=" + YmkModel.BooleanFlag.YES.getValue() : "";
            String[] columns = {"GUID"};
            String[] selection = source != null ? new String[]{type, source} : new String[]{type};

            // The distinct query on the single GUID column drops repeated IDs, and the results
            // follow _id ascending.
            cursor = NBSSQLiteInstrumentation.query(db, true, "PatternInfo", columns, select, selection, null, null, "_id ASC", null);

            if (!DbUtility.isValid(cursor)) {
                return results;
            }

            do {
                results.add(cursor.getString(cursor.getColumnIndex("GUID")));
            } while (cursor.moveToNext());

            return results;
        } catch (Throwable e) {
            Logger.error(TAG, "getIDsByType patternType: " + type + ", sourceType: " + source, e);
            return Collections.emptyList();
        } finally {
            IoUtils.closeQuietly(cursor);
        }
    }

    public static PatternInfo insert(SQLiteDatabase db, PatternInfo patternInfo, List<PatternPalette> paletteInfos) {
        // exists also counts rows flagged through ExtStr3, so any earlier row with this GUID is
        // removed, keeping its palettes, before the new row goes in; this step runs outside the
        // try block.
        if (exists(db, patternInfo.getGuid())) {
            deleteById(db, patternInfo.getGuid(), true);
        }

        ContentValues cv = patternInfo.toContentValues();
        try {
            long id = NBSSQLiteInstrumentation.insert(db, YmkDatabase.queryString(db, "PatternInfo"), null, cv);
            if (id < 0) {
                Logger.error(TAG, "db.insert failed. id: " + id);
                return null;
            }
            // Every palette link for this GUID, including those kept by the delete above, is
            // marked deleted before the given list is inserted as the current set.
            PatternPaletteInfoDao.markAsDeleted(db, Collections.singletonList(patternInfo.getGuid()));

            for (PatternPalette p : paletteInfos) {
                PatternPaletteInfoDao.insert(db, p);
            }

            return patternInfo;
        } catch (Throwable e) {
            Logger.warn(TAG, "db.insert exception: " + e.getMessage());
            // Unlike the read methods, the error is not swallowed: SneakyThrow rethrows it
            // unchecked after a warning is logged.
            throw SneakyThrow.toRuntime(e);
        }
    }

    public static PatternInfo update(SQLiteDatabase db, PatternInfo patternInfo) {
        ContentValues cv = patternInfo.toContentValues();
        try {
            // update returns the number of rows changed, so a GUID with no row gives 0, passes the
            // check, and the object is still returned.
            long id = NBSSQLiteInstrumentation.update(db , YmkDatabase.queryString(db, "PatternInfo"),cv, "GUID=?", new String[]{patternInfo.getGuid()});
            if (id < 0) {
                Logger.error(TAG, "db.update failed. id: " + id);
                return null;
            }
            return patternInfo;
        } catch (Throwable e) {
            Logger.error(TAG, "db.update exception: ", e);
            throw SneakyThrow.toRuntime(e);
        }
    }

    public static boolean deleteByIds(SQLiteDatabase db, List<String> patternIds, boolean keepPalettes) {
        try {
            // Pattern rows go first, then template files, masks and tattoo masks keyed by the same
            // IDs. If any step throws, the earlier deletes are not undone here, and false is
            // returned.
            NBSSQLiteInstrumentation.execSQL(db, "DELETE FROM "
                    + YmkDatabase.queryString(db, "PatternInfo") + " WHERE "
                    + "GUID" + " IN (" + DbUtility.toSqlList(patternIds) + ")");
            TemplateFileInfoDao.deleteByGuids(db, patternIds);
            MaskInfoDao.deleteByIds(db, patternIds);
            TattooMaskDao.deleteByIds(db, patternIds);
            // insert passes true here because it marks and rewrites the palette links itself.
            if (!keepPalettes) {
                PatternPaletteInfoDao.deleteByPatternIds(db, patternIds);
            }
            return true;
        } catch (Throwable e) {
            Logger.error(TAG, "delete ids", e);
            return false;
        }
    }

    public static boolean deleteById(SQLiteDatabase db, String patternId, boolean keepPalettes) {
        return deleteByIds(db, Collections.singletonList(patternId), keepPalettes);
    }

    public static List<PatternInfo> getByPossiblePath(SQLiteDatabase db, String thumbnailPathPrefix) {
        if (db == null) {
            return Collections.emptyList();
        }
        Cursor cursor = null;
        try {
            // The value is wrapped in % on both sides, so it matches anywhere in ThumbPath, not
            // only as a prefix: "abc" becomes "%abc%", and any % or _ inside it also acts as a
            // wildcard.
            cursor = NBSSQLiteInstrumentation.query(db, "PatternInfo", DatabaseColumns.Table.PATTERN_INFO.getColumns(), "ThumbPath LIKE ?", new String[]{("%" + thumbnailPathPrefix + "%")}, null, null, null, null);

            if (!DbUtility.isValid(cursor)) {
                return Collections.emptyList();
            }
            final ImmutableList.Builder<PatternInfo> builder = ImmutableList.builder();

            do {
                builder.add(readPattern(cursor));
            } while (cursor.moveToNext());
            // The builder yields an immutable list, unlike the mutable lists returned by the other
            // readers.
            return builder.build();
        } catch (Throwable e) {
            Logger.error(TAG, "getByPossiblePath thumbnailPathPrefix=" + thumbnailPathPrefix, e);
            return Collections.emptyList();
        } finally {
            IoUtils.closeQuietly(cursor);
        }
    }

    public static List<String> getSkuIds(SQLiteDatabase db, List<String> patternIds) {
        Cursor cursor = null;
        try {
            // DISTINCT merges patterns that share a SKU into one entry, so the result can be
            // shorter than patternIds and does not follow its order.
            String sql = "SELECT DISTINCT " + "SkuGUID" + " FROM "
                    + YmkDatabase.queryString(db, "PatternInfo")
                    + " WHERE "
                    + "GUID" + " IN (" + DbUtility.toSqlList(patternIds) + ")";
            cursor = NBSSQLiteInstrumentation.rawQuery(db, sql, null);
            if (!DbUtility.isValid(cursor)) {
                return Collections.emptyList();
            }

            List<String> skuIds = new ArrayList<String>();
            do {
                skuIds.add(cursor.getString(cursor.getColumnIndex("SkuGUID")));
            } while (cursor.moveToNext());

            return skuIds;
        } catch (Throwable e) {
            Logger.error(TAG, "getSkuIds", e);
            return Collections.emptyList();
        } finally {
            IoUtils.closeQuietly(cursor);
        }
    }

    public static String getSkuId(SQLiteDatabase db, String patternId) {
        List<String> skuIds = getSkuIds(db, Collections.singletonList(patternId));
        // An empty string stands for both "no SKU found" and a failed query, since getSkuIds
        // returns an empty list in both cases.
        return !skuIds.isEmpty() ? skuIds.get(0) : "";
    }

    /**
     * @return Returns true if this pattern exist in pattern database else false.
     */
    public static boolean exists(SQLiteDatabase db, String patternId) {
        // includeDeleted is true, so rows whose ExtStr3 is 'true' also count as existing; insert
        // relies on this to replace them.
        return existsWithFilter(db, patternId, true);
    }

    private static boolean existsWithFilter(SQLiteDatabase db, String patternId, boolean includeDeleted) {
        Cursor cursor = null;
        try {

            String[] columns = {"GUID"};
            // With includeDeleted false, rows flagged through ExtStr3 are filtered out; that
            // branch is reached only through this private method.
            String selection = includeDeleted ? "GUID=?" : "GUID=? AND ExtStr3!='true'";
            String[] selectionArgs = {patternId};

            cursor = NBSSQLiteInstrumentation.query(db, "PatternInfo", columns, selection, selectionArgs, null, null, null, null);

            // Any single matching row is enough; a null cursor or a query error both give false.
            return cursor != null && cursor.moveToFirst();
        } catch (Throwable e) {
            Logger.error(TAG, e.getMessage(), e);
            return false;
        } finally {
            IoUtils.closeQuietly(cursor);
        }
    }

    private static final String TAG = "PatternInfoDao";
}
