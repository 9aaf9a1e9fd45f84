/*
 * Reads and writes rows of the PatternPaletteInfo table, where each row links a pattern GUID to a
 * palette GUID under a color index and stores color count, color intensities, radius, hidden
 * intensity and an extra JSON value. All methods are static and keep no state, and each query
 * opens its own cursor and closes it in a finally block. Full-row queries pass their cursor to
 * readPatternPalettes to build PatternPalette objects; the id and single-value lookups read one
 * column directly. Failures in the database calls are logged, and the method returns an empty
 * list, null, "", an absent Optional, PatternPalette.EMPTY or false instead. Rows can be
 * soft-deleted with markAsDeleted, whose isDeleted=1 flag the incDeleted=false queries exclude, or
 * removed outright with the deleteBy methods.
 */
package com.renvivel.perfectlib.ymk.database.ymk.pattern;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.renvivel.common.io.IoUtils;
import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.perfectlib.ymk.database.DbUtility;
import com.renvivel.perfectlib.ymk.template.DatabaseColumns;
import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds only static helpers and no fields; the resource warning is suppressed because cursors are
 * closed through IoUtils.closeQuietly in finally blocks rather than try-with-resources.
 */
@NBSInstrumented
@SuppressWarnings("resource")
public final class PatternPaletteInfoDao
{

    /**
     * Returns every link row for one palette GUID, across all patterns and color indexes and
     * including soft-deleted rows, because no isDeleted filter is added. limit is passed as the
     * SQL LIMIT text, so null means no limit and "1" returns at most one row.
     */
    public static List<PatternPalette> getByPaletteId(SQLiteDatabase db, String paletteId, String limit)
    {
        Cursor cursor = null;
        try
        {
            final String _paletteId = paletteId;
            final String[] columns = DatabaseColumns.Table.PATTERN_PALETTE_INFO.getColumns();
            final String[] sel_args = new String[] {
                    _paletteId
            };

            // The database's static type is SQLiteDatabase, so this check only fails for a null
            // db; a null db takes the direct branch, throws NullPointerException, and the catch
            // block turns that into the empty result.
            cursor = !(db instanceof SQLiteDatabase)
                     ? db.query("PatternPaletteInfo",
                                columns,
                                "PaletteGUID=?",
                                sel_args,
                                null,
                                null,
                                null,
                                limit)
                     : NBSSQLiteInstrumentation.query((SQLiteDatabase) db,
                                                      "PatternPaletteInfo",
                                                      columns,
                                                      "PaletteGUID=?",
                                                      sel_args,
                                                      null,
                                                      null,
                                                      null,
                                                      limit);
            // No cursor or no rows means no link exists for this palette, which callers see as an
            // empty list rather than null.
            if (!DbUtility.isValid(cursor))
                return Collections.emptyList();
            final List<PatternPalette> r = readPatternPalettes(cursor);
            // An empty result is returned as the shared immutable empty list, so callers cannot
            // add to a list they received empty; a non-empty result is the mutable ArrayList built
            // by readPatternPalettes.
            return CollectionUtils.isEmpty(r) ? Collections.<PatternPalette> emptyList() : r;
        }
        catch (Throwable e)
        {
            // Any failure, including a bad column name or a closed database, is swallowed here, so
            // an empty list can mean either no rows or an error.
            Logger.logThrowable("PatternPaletteInfoDao", e);
            return Collections.emptyList();
        }
        finally
        {
            // Runs on every path, including the early returns, so the cursor is released even when
            // no rows are read.
            IoUtils.closeQuietly(cursor);
        }
    }

    /**
     * Same as getByPaletteId but also filters on the color index, compared as text. A limit of
     * null returns all matching rows.
     */
    public static List<PatternPalette> getByPaletteIdAndColorIndex(SQLiteDatabase db, String paletteId,
                                                                   String colorIndex, String limit)
    {
        // "-1" is looked up as an empty color index
        if ("-1".equals(colorIndex))
        {
            // For example, a colorIndex of "-1" becomes "", so the query matches the rows stored
            // with an empty PaletteColorIndex, the same rows getColorIntensities reads.
            colorIndex = "";
        }
        Cursor cursor = null;
        try
        {
            final String _colorIndex = colorIndex;
            final String _paletteId = paletteId;
            final String[] columns = DatabaseColumns.Table.PATTERN_PALETTE_INFO.getColumns();
            // The order of the arguments must match the order of the placeholders in the
            // selection: palette GUID first, then color index.
            final String[] sel_args = new String[] {
                    _paletteId, _colorIndex
            };

            cursor = !(db instanceof SQLiteDatabase)
                     ? db.query("PatternPaletteInfo",
                                columns,
                                "PaletteGUID=? AND PaletteColorIndex=?",
                                sel_args,
                                null,
                                null,
                                null,
                                limit)
                     : NBSSQLiteInstrumentation.query((SQLiteDatabase) db,
                                                      "PatternPaletteInfo",
                                                      columns,
                                                      "PaletteGUID=? AND PaletteColorIndex=?",
                                                      sel_args,
                                                      null,
                                                      null,
                                                      null,
                                                      limit);
            if (!DbUtility.isValid(cursor))
                return Collections.emptyList();
            final List<PatternPalette> r = readPatternPalettes(cursor);
            return CollectionUtils.isEmpty(r) ? Collections.<PatternPalette> emptyList() : r;
        }
        catch (Throwable e)
        {
            Logger.logThrowable("PatternPaletteInfoDao", e);
            return Collections.emptyList();
        }
        finally
        {
            IoUtils.closeQuietly(cursor);
        }
    }

    /**
     * Returns all link rows for one pattern GUID. When incDeleted is false, rows flagged with
     * isDeleted=1 by markAsDeleted are left out. There is no limit and no ORDER BY clause.
     */
    public static List<PatternPalette> getByPatternId(SQLiteDatabase db, String patternID, boolean incDeleted)
    {
        Cursor cursor = null;
        try
        {
            final String _patternID = patternID;
            final String[] columns = DatabaseColumns.Table.PATTERN_PALETTE_INFO.getColumns();
            String selection = "PatternGUID=?";
            if (!incDeleted)
            {
                // The column is qualified with the table name; in this single-table query this has
                // the same effect as plain isDeleted.
                selection += " AND PatternPaletteInfo.isDeleted=0";
            }
            final String[] sel_args = new String[] {
                    _patternID
            };
            cursor = !(db instanceof SQLiteDatabase)
                     ? db.query("PatternPaletteInfo",
                                columns,
                                selection,
                                sel_args,
                                null,
                                null,
                                null,
                                null)
                     : NBSSQLiteInstrumentation.query((SQLiteDatabase) db,
                                                      "PatternPaletteInfo",
                                                      columns,
                                                      selection,
                                                      sel_args,
                                                      null,
                                                      null,
                                                      null,
                                                      null);
            if (!DbUtility.isValid(cursor))
                return Collections.emptyList();
            // Unlike the palette lookups, this returns readPatternPalettes' list directly without
            // swapping an empty result for the shared empty list.
            return readPatternPalettes(cursor);
        }
        catch (Throwable e)
        {
            Logger.log("PatternPaletteInfoDao", "getByPatternId failed", e);
            return Collections.emptyList();
        }
        finally
        {
            IoUtils.closeQuietly(cursor);
        }
    }

    /**
     * Returns the distinct pattern GUIDs linked to a palette, optionally only under one color
     * index. Because PatternInfo is joined, link rows whose pattern has no PatternInfo row are not
     * returned. A null colorIndex means any index. It does not turn "-1" into "".
     */
    public static List<String> getPatternIdsByPaletteId(SQLiteDatabase db, String paletteId, String colorIndex,
                                                        boolean incDeleted)
    {
        Cursor cursor = null;
        try
        {
            final String[] columns = new String[] {
                "PatternGUID"
            };
            // Lists the two tables with a comma and adds this equality, which forms an inner join,
            // so only patterns that still exist in PatternInfo pass.
            String selection = "PatternPaletteInfo.PaletteGUID=? AND PatternInfo.GUID = PatternGUID";
            if (colorIndex != null)
            {
                selection += " AND PatternPaletteInfo.PaletteColorIndex=?";
            }
            if (!incDeleted)
            {
                selection += " AND PatternPaletteInfo.isDeleted=0";
            }
            final String[] sel_args;
            // The argument array is built from the same null test as the selection, so the number
            // of values always equals the number of ? placeholders: one without a color index and
            // two with one.
            if (colorIndex != null)
            {
                sel_args = new String[] {
                        paletteId, colorIndex
                };
            }
            else
            {
                sel_args = new String[] {
                    paletteId
                };
            }
            final String table = "PatternPaletteInfo, PatternInfo";
            // DISTINCT together with GROUP BY on PatternGUID gives one row per pattern. Ordering
            // by MIN(_id) lists patterns in the order of their earliest link row. For example,
            // links with _id 7 for pattern A and _id 3 and 9 for pattern B give [B, A].
            cursor = !(db instanceof SQLiteDatabase)
                     ? db.query(true,
                                table,
                                columns,
                                selection,
                                sel_args,
                                "PatternPaletteInfo.PatternGUID",
                                null,
                                "MIN(PatternPaletteInfo._id)",
                                null)
                     : NBSSQLiteInstrumentation.query((SQLiteDatabase) db,
                                                      true,
                                                      table,
                                                      columns,
                                                      selection,
                                                      sel_args,
                                                      "PatternPaletteInfo.PatternGUID",
                                                      null,
                                                      "MIN(PatternPaletteInfo._id)",
                                                      null);

            if (!DbUtility.isValid(cursor))
                return Collections.emptyList();
            final List<String> patternIDs = new ArrayList<String>();
            // The do/while reads the row the cursor is on before it calls moveToNext, so it
            // depends on the cursor already being on the first row once the isValid check passes.
            do
            {
                String patternID = cursor.getString(cursor.getColumnIndex("PatternGUID"));
                patternIDs.add(patternID);
            }
            while (cursor.moveToNext());
            return patternIDs;
        }
        catch (Throwable e)
        {
            Logger.log("PatternPaletteInfoDao", "getPatternIds failed", e);
            return Collections.emptyList();
        }
        finally
        {
            IoUtils.closeQuietly(cursor);
        }
    }

    /**
     * Returns the distinct palette GUIDs linked to one pattern, limited by the join to palettes
     * that have a PaletteInfo row, and in the order of each palette's earliest link _id.
     */
    public static List<String> getPaletteIdsByPatternId(SQLiteDatabase db, String patternId,
                                                        boolean incDeleted)
    {
        // The list is created before the try so that the early return, the normal end and the
        // catch all return the same object. If reading fails partway, the GUIDs already collected
        // are still returned.
        final List<String> palette_ids = new ArrayList<String>();
        Cursor cursor = null;
        try
        {
            final String[] columns = new String[] {
                "PaletteGUID"
            };
            String selection = "PatternPaletteInfo.PatternGUID=? AND PaletteInfo.GUID = PaletteGUID";
            if (!incDeleted)
            {
                selection += " AND PatternPaletteInfo.isDeleted=0";
            }
            final String[] sel_args = new String[] {
                patternId
            };
            final String table = "PatternPaletteInfo, PaletteInfo";

            cursor = !(db instanceof SQLiteDatabase)
                     ? db.query(true,
                                table,
                                columns,
                                selection,
                                sel_args,
                                "PatternPaletteInfo.PaletteGUID",
                                null,
                                "MIN(PatternPaletteInfo._id)",
                                null)
                     : NBSSQLiteInstrumentation.query((SQLiteDatabase) db,
                                                      true,
                                                      table,
                                                      columns,
                                                      selection,
                                                      sel_args,
                                                      "PatternPaletteInfo.PaletteGUID",
                                                      null,
                                                      "MIN(PatternPaletteInfo._id)",
                                                      null);
            if (!DbUtility.isValid(cursor))
                return palette_ids;
            do
            {
                palette_ids.add(cursor.getString(cursor.getColumnIndex("PaletteGUID")));
            }
            while (cursor.moveToNext());
        }
        catch (Throwable e)
        {
            // Logs with an empty message and falls through to return whatever was gathered before
            // the failure, which may be an empty list.
            Logger.log("PatternPaletteInfoDao", "", e);
        }
        finally
        {
            IoUtils.closeQuietly(cursor);
        }
        return palette_ids;
    }

    /**
     * Builds a raw SELECT over several pattern GUIDs at once, using the IN clause from
     * DbUtility.inClause. The table name comes from YmkDatabase.queryString for this db.
     */
    public static List<String> getPaletteIdsByPatternIds(SQLiteDatabase db, List<String> pattern_guids,
                                                         boolean incDeleted)
    {
        Cursor cursor = null;
        try
        {
            String query = "SELECT PaletteGUID FROM " + YmkDatabase.queryString(db, "PatternPaletteInfo") +
                           " WHERE PatternGUID" + DbUtility.inClause(pattern_guids);
            if (!incDeleted)
            {
                // This is appended after the IN clause, so it narrows the whole pattern match. The
                // column needs no table prefix because only one table is queried.
                query += " AND isDeleted=0";
            }
            cursor = !(db instanceof SQLiteDatabase)
                     ? db.rawQuery(query, null)
                     : NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, query, null);
            if (!DbUtility.isValid(cursor))
                return Collections.emptyList();
            final List<String> palette_guids = new ArrayList<String>();
            do
            {
                palette_guids.add(cursor.getString(cursor.getColumnIndex("PaletteGUID")));
            }
            while (cursor.moveToNext());
            // No DISTINCT or GROUP BY is used, so a palette linked to two of the given patterns
            // appears twice, and the order follows whatever order SQLite returns the rows in.
            return palette_guids;
        }
        catch (Throwable e)
        {
            Logger.log("PatternPaletteInfoDao", "getPaletteIds", e);
            return Collections.emptyList();
        }
        finally
        {
            IoUtils.closeQuietly(cursor);
        }
    }

    /**
     * Reads the intensities stored for the pattern-palette pair under the empty color index, the
     * same rows that "-1" selects in getByPaletteIdAndColorIndex.
     */
    public static String getColorIntensities(SQLiteDatabase db, String patternID, String paletteID)
    {
        return getColorIntensitiesByIndex(db, patternID, paletteID, "");
    }

    /**
     * Returns ColorIntensities as stored text for one pattern, palette and color index. If no row
     * matches, it returns null; if an error occurs, it returns "". Callers that check only one of
     * these will misread the other case.
     */
    public static String getColorIntensitiesByIndex(SQLiteDatabase db, String patternID, String paletteID,
                                                    String colorIndx)
    {
        Cursor cursor = null;
        try
        {
            final String[] columns = new String[] {
                "ColorIntensities"
            };
            final String[] sel_args = new String[] {
                patternID, paletteID, colorIndx
            };
            final String selection = "PatternGUID=? AND PaletteGUID=? AND PaletteColorIndex=?";
            final String table = "PatternPaletteInfo";
            cursor = !(db instanceof SQLiteDatabase)
                     ? db.query(table, columns, selection, sel_args, null, null, null, null)
                     : NBSSQLiteInstrumentation.query((SQLiteDatabase) db, table, columns, selection, sel_args,
                                                      null, null, null, null);
            if (!DbUtility.isValid(cursor))
                return null;
            // If several rows match, only the first row the cursor is on is read, and no ORDER BY
            // fixes which row that is.
            return cursor.getString(cursor.getColumnIndex("ColorIntensities"));
        }
        catch (Throwable e)
        {
            Logger.log("PatternPaletteInfoDao", "", e);
        }
        finally
        {
            IoUtils.closeQuietly(cursor);
        }
        return "";
    }

    /**
     * Returns the Radius text of the first row for the pattern-palette pair, whatever its color
     * index or deleted flag. The result is null when there is no row and "" when the query fails.
     */
    public static String getRadius(SQLiteDatabase db, String patternID, String paletteID)
    {
        Cursor cursor = null;
        try
        {
            final String[] columns = new String[] {
                "Radius"
            };
            final String[] sel_args = new String[] {
                    patternID, paletteID
            };
            final String selection = "PatternGUID=? AND PaletteGUID=?";
            final String table = "PatternPaletteInfo";
            cursor = !(db instanceof SQLiteDatabase)
                     ? db.query(table, columns, selection, sel_args, null, null, null, null)
                     : NBSSQLiteInstrumentation.query((SQLiteDatabase) db, table, columns, selection, sel_args,
                                                      null, null, null, null);
            if (!DbUtility.isValid(cursor))
                return null;
            return cursor.getString(cursor.getColumnIndex("Radius"));
        }
        catch (Throwable e)
        {
            Logger.logThrowable("PatternPaletteInfoDao", e);
        }
        finally
        {
            IoUtils.closeQuietly(cursor);
        }
        return "";
    }

    /**
     * Works like getRadius but reads HiddenIntensity: null when no row matches, "" after a logged
     * failure, and otherwise the first matching row's value as stored.
     */
    public static String getHiddenIntensity(SQLiteDatabase db, String patternID, String paletteID)
    {
        Cursor cursor = null;
        try
        {
            final String[] columns = new String[] {
                "HiddenIntensity"
            };
            final String[] sel_args = new String[] {
                    patternID, paletteID
            };
            final String selection = "PatternGUID=? AND PaletteGUID=?";
            final String table = "PatternPaletteInfo";
            cursor = !(db instanceof SQLiteDatabase)
                     ? db.query(table, columns, selection, sel_args, null, null, null, null)
                     : NBSSQLiteInstrumentation.query((SQLiteDatabase) db, table, columns, selection, sel_args,
                                                      null, null, null, null);
            if (!DbUtility.isValid(cursor))
                return null;
            return cursor.getString(cursor.getColumnIndex("HiddenIntensity"));
        }
        catch (Throwable e)
        {
            Logger.logThrowable("PatternPaletteInfoDao", e);
        }
        finally
        {
            IoUtils.closeQuietly(cursor);
        }
        return "";
    }

    /**
     * Turns every row from the cursor's current position onward into a PatternPalette. It needs
     * the cursor to carry all nine columns read below, which is why its callers query with the
     * full PATTERN_PALETTE_INFO column list.
     */
    private static List<PatternPalette> readPatternPalettes(Cursor cursor)
    {
        // Repeats the validity check because queryByPaletteAndPattern and
        // getByPatternPaletteAndIndex pass their cursor in unchecked. This also makes a null
        // cursor yield an empty list.
        if (!DbUtility.isValid(cursor))
            return Collections.emptyList();
        final List<PatternPalette> patternPalettes = new ArrayList<PatternPalette>();
        do
        {
            final String pattern_guid = cursor.getString(cursor.getColumnIndex("PatternGUID"));
            final String palette_guid = cursor.getString(cursor.getColumnIndex("PaletteGUID"));
            final String palette_color_index = cursor.getString(cursor.getColumnIndex("PaletteColorIndex"));
            String source = cursor.getString(cursor.getColumnIndex("Source"));
            // ColorCount is the only column read as an int; all the other columns, including
            // Radius and HiddenIntensity, stay as text.
            int nColorCount = cursor.getInt(cursor.getColumnIndex("ColorCount"));
            String color_intensities = cursor.getString(cursor.getColumnIndex("ColorIntensities"));
            String radius = cursor.getString(cursor.getColumnIndex("Radius"));
            String hidden_intensity = cursor.getString(cursor.getColumnIndex("HiddenIntensity"));
            String extra_string = cursor.getString(cursor.getColumnIndex("extra"));
            // The extra column is JSON text and is parsed per row by PatternPalette.fromJson
            // before the object is built.
            PatternPalette pp =
                    new PatternPalette(pattern_guid, palette_guid, palette_color_index, source, nColorCount,
                                       color_intensities, radius, hidden_intensity,
                                       PatternPalette.fromJson(extra_string));
            patternPalettes.add(pp);
        }
        while (cursor.moveToNext());
        return patternPalettes;
    }

    /**
     * Returns the earliest link row for the pair, because the LIMIT of "1" works with the _id
     * ordering in queryByPaletteAndPattern.
     */
    public static Optional<PatternPalette> findFirstByPaletteAndPattern(SQLiteDatabase db, String paletteId,
                                                                        String patternID)
    {
        return queryByPaletteAndPattern(db, paletteId, patternID, "1");
    }

    /**
     * Returns the first row, by _id, of the link rows for the palette-pattern pair, or absent when
     * there is none or the query fails. The limit caps how many rows are read, but only the first
     * is used.
     */
    public static Optional<PatternPalette> queryByPaletteAndPattern(SQLiteDatabase db, String paletteId,
                                                                    String patternID, String limit)
    {
        Cursor cursor = null;
        try
        {
            final String _patternId = patternID;
            final String _paletteId = paletteId;
            final String[] columns = DatabaseColumns.Table.PATTERN_PALETTE_INFO.getColumns();
            final String[] sel_args = new String[] {
                    _paletteId, _patternId
            };

            // Ordering by _id makes "first" mean the oldest inserted row, so limit "1" always
            // picks the same row for a pair.
            cursor = !(db instanceof SQLiteDatabase)
                     ? db.query("PatternPaletteInfo",
                                columns,
                                "PaletteGUID=? AND PatternGUID=?",
                                sel_args,
                                null,
                                null,
                                "_id",
                                limit)
                     : NBSSQLiteInstrumentation.query((SQLiteDatabase) db,
                                                      "PatternPaletteInfo",
                                                      columns,
                                                      "PaletteGUID=? AND PatternGUID=?",
                                                      sel_args,
                                                      null,
                                                      null,
                                                      "_id",
                                                      limit);
            // No isValid check is made here; readPatternPalettes does it, and an empty list
            // becomes Optional.absent.
            final List<PatternPalette> r = readPatternPalettes(cursor);
            return r.isEmpty() ? Optional.<PatternPalette> absent() : Optional.of(r.get(0));
        }
        catch (Throwable e)
        {
            Logger.logThrowable("PatternPaletteInfoDao", e);
            return Optional.absent();
        }
        finally
        {
            IoUtils.closeQuietly(cursor);
        }
    }

    /**
     * Returns the single link row for palette, pattern and color index, or null. The color index
     * is matched as given, so "-1" is not turned into "" as it is in getByPaletteIdAndColorIndex.
     */
    public static PatternPalette getByPatternPaletteAndIndex(SQLiteDatabase db, String paletteID, String patternID, String colorIndex)
    {
        Cursor cursor = null;
        try
        {
            final String _patternId = patternID;
            final String _paletteId = paletteID;
            final String _colorId = colorIndex;
            final String[] columns = DatabaseColumns.Table.PATTERN_PALETTE_INFO.getColumns();
            final String[] sel_args = new String[] {
                    _paletteId, _patternId, _colorId
            };

            cursor = !(db instanceof SQLiteDatabase)
                     ? db.query("PatternPaletteInfo",
                                columns,
                                "PaletteGUID=? AND PatternGUID=? AND PaletteColorIndex=?",
                                sel_args,
                                null,
                                null,
                                null,
                                null)
                     : NBSSQLiteInstrumentation.query((SQLiteDatabase) db,
                                                      "PatternPaletteInfo",
                                                      columns,
                                                      "PaletteGUID=? AND PatternGUID=? AND PaletteColorIndex=?",
                                                      sel_args,
                                                      null,
                                                      null,
                                                      null,
                                                      null);
            final List<PatternPalette> r = readPatternPalettes(cursor);
            // When nothing matches, readPatternPalettes gives an empty list, get(0) throws
            // IndexOutOfBoundsException, and the catch logs it and the method returns null. A miss
            // and a real failure therefore look the same to the caller.
            return r.get(0);
        }
        catch (Throwable e)
        {
            Logger.logThrowable("PatternPaletteInfoDao", e);
        }
        finally
        {
            IoUtils.closeQuietly(cursor);
        }
        return null;
    }

    /**
     * Lists the distinct color indexes used by a palette's link rows, optionally skipping
     * soft-deleted rows. It returns an empty list on no rows or on failure.
     */
    public static List<String> getColorIndexesByPaletteId(SQLiteDatabase db, String paletteId, boolean incDeleted)
    {
        Cursor cursor = null;
        try
        {
            final String[] columns = new String[] {
                "PaletteColorIndex"
            };
            String selection = "PaletteGUID=?";
            if (!incDeleted)
            {
                selection += " AND PatternPaletteInfo.isDeleted=0";
            }
            final String[] sel_args = new String[] {
                paletteId
            };
            // Grouping by PaletteColorIndex collapses all patterns that share an index into one
            // row. For example, rows with indexes "0", "0", "1" give ["0", "1"].
            final String groupBy = "PaletteColorIndex";
            final String orderBy = "_id ASC";
            cursor = !(db instanceof SQLiteDatabase)
                     ? db.query("PatternPaletteInfo", columns, selection, sel_args, groupBy, null, orderBy, null)
                     : NBSSQLiteInstrumentation.query((SQLiteDatabase) db, "PatternPaletteInfo", columns, selection,
                                                      sel_args, groupBy, null, orderBy, null);
            if (!DbUtility.isValid(cursor))
                return Collections.emptyList();
            // The rows are only ever appended in order, so a LinkedList serves here as well as an
            // ArrayList would.
            final List<String> paletteColorIndexes = new LinkedList<String>();
            do
            {
                String paletteColorIndex = cursor.getString(cursor.getColumnIndex(columns[0]));
                paletteColorIndexes.add(paletteColorIndex);
            }
            while (cursor.moveToNext());
            return paletteColorIndexes;
        }
        catch (Throwable e)
        {
            Logger.log("PatternPaletteInfoDao", "getPaletteColorIndexByPaletteID failed", e);
            return Collections.emptyList();
        }
        finally
        {
            IoUtils.closeQuietly(cursor);
        }
    }

    /**
     * Inserts the row described by pp and returns the same pp object on success or null on
     * failure. It does not change pp and does not read back the generated _id.
     */
    public static PatternPalette insert(SQLiteDatabase db, PatternPalette pp)
    {
        // This call is outside the try, so a null pp or a failure in toContentValues reaches the
        // caller as an exception instead of returning null.
        final ContentValues vals = pp.toContentValues();
        try
        {
            final String table = YmkDatabase.queryString(db, "PatternPaletteInfo");
            final long id = !(db instanceof SQLiteDatabase)
                            ? db.insert(table, null, vals)
                            : NBSSQLiteInstrumentation.insert((SQLiteDatabase) db, table, null, vals);
            // SQLiteDatabase.insert reports failure as -1 rather than throwing, so a negative id
            // is logged and turned into null the same way as a thrown error.
            if (id < 0)
            {
                Logger.log("PatternPaletteInfoDao", "db.insert failed. id: " + id);
                return null;
            }
            else
            {
                return pp;
            }
        }
        catch (Throwable e)
        {
            Logger.log("PatternPaletteInfoDao", "insert", e);
            return null;
        }
    }

    /**
     * Soft-deletes links by setting isDeleted=1; the queries called with incDeleted=false then
     * skip these rows, while the rows stay in the table.
     */
    public static void markAsDeleted(SQLiteDatabase db, List<String> guids)
    {
        try
        {
            // The same GUID list is matched against both columns. For example, deleting palette P
            // marks every link of P, and any link whose pattern GUID also happens to appear in the
            // list is marked too.
            String query = "UPDATE " + YmkDatabase.queryString(db, "PatternPaletteInfo") +
                           " SET isDeleted=1 WHERE PaletteGUID" + DbUtility.inClause(guids) +
                           " OR PatternGUID" + DbUtility.inClause(guids);
            if (!(db instanceof SQLiteDatabase))
            {
                db.execSQL(query);
            }
            else
            {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, query);
            }
        }
        catch (Throwable e)
        {
            Logger.log("PatternPaletteInfoDao", "[markAsDeleted] failed", e);
        }
    }

    /**
     * Removes link rows for the given patterns outright, unlike markAsDeleted. The IN list text
     * comes from DbUtility.toSqlList. It returns false only if the statement throws.
     */
    public static boolean deleteByPatternIds(SQLiteDatabase db, List<String> pattern_guids)
    {
        try
        {
            String query = "DELETE FROM " + YmkDatabase.queryString(db, "PatternPaletteInfo") +
                           " WHERE PatternGUID IN (" + DbUtility.toSqlList(pattern_guids) + ")";
            if (!(db instanceof SQLiteDatabase))
            {
                db.execSQL(query);
            }
            else
            {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, query);
            }
            // Reaching this line means execSQL did not throw, not that any row was removed; a list
            // that matches nothing still returns true.
            return true;
        }
        catch (Throwable e)
        {
            Logger.log("PatternPaletteInfoDao", "delete by pattern ids", e);
            return false;
        }
    }

    /**
     * Removes link rows for the given palettes outright; it mirrors deleteByPatternIds, with the
     * same rule that true only means the statement did not throw.
     */
    public static boolean deleteByPaletteIds(SQLiteDatabase db, List<String> palette_guids)
    {
        try
        {
            String query = "DELETE FROM " + YmkDatabase.queryString(db, "PatternPaletteInfo") +
                           " WHERE PaletteGUID IN (" + DbUtility.toSqlList(palette_guids) + ")";
            if (!(db instanceof SQLiteDatabase))
            {
                db.execSQL(query);
            }
            else
            {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, query);
            }
            return true;
        }
        catch (Throwable e)
        {
            Logger.log("PatternPaletteInfoDao", "delete by palette ids", e);
            return false;
        }
    }

    /**
     * Returns the parsed extra JSON of the first row for the pattern-palette pair, whatever its
     * color index, or PatternPalette.EMPTY when there is no row or the query fails.
     */
    public static PatternPalette.PaletteInfo getExtra(SQLiteDatabase db, String patternId, String paletteId)
    {
        Cursor cursor = null;
        try
        {
            final String[] columns = new String[] {
                "extra",
            };
            final String[] sel_args = new String[] {
                    patternId, paletteId
            };
            final String selection = "PatternGUID=? AND PaletteGUID=?";
            cursor = !(db instanceof SQLiteDatabase)
                     ? db.query("PatternPaletteInfo", columns, selection, sel_args, null, null, null, null)
                     : NBSSQLiteInstrumentation.query((SQLiteDatabase) db, "PatternPaletteInfo", columns, selection,
                                                      sel_args, null, null, null, null);
            // When no row matches, the method returns the shared EMPTY value instead of null, so
            // callers can use the result without a null check.
            if (!DbUtility.isValid(cursor))
            {
                return PatternPalette.EMPTY;
            }
            return PatternPalette.fromJson(cursor.getString(cursor.getColumnIndex("extra")));
        }
        catch (Throwable e)
        {
            Logger.log("PatternPaletteInfoDao", "", e);
            return PatternPalette.EMPTY;
        }
        finally
        {
            IoUtils.closeQuietly(cursor);
        }
    }
}
