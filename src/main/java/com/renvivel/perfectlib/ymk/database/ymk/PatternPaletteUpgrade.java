/*
 * Moves pattern data to a newer schema in two steps. First it adds a Positions column to
 * PatternInfo. Then it rebuilds PatternPaletteInfo: it creates a temp table with a four-column
 * unique key, copies each old row into it by way of PatternPalette, drops the old table and
 * renames the temp table into its place. Any failure in the rebuild is logged and rethrown as
 * unchecked, and the cursor is closed on every path.
 */
package com.renvivel.perfectlib.ymk.database.ymk;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.renvivel.common.io.IoUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.common.utility.SneakyThrow;
import com.renvivel.perfectlib.ymk.database.DbUtility;
import com.renvivel.perfectlib.ymk.database.ymk.pattern.PatternPalette;

/**
 * A class to update PatternPaletteInfo table from 1-16 to 1-17
 */
@NBSInstrumented
final class PatternPaletteUpgrade {

  /**
   * 1. add the Positions column to the PatternInfo table
   * <p/>
   * 2. create the PatternPaletteInfoTemp table and copy the rows of PatternPaletteInfo into it
   * <p/>
   * 3. drop PatternPaletteInfo and rename PatternPaletteInfoTemp to PatternPaletteInfo
   */
  static void migrate(SQLiteDatabase database) {
    // No transaction is opened here, so whether the column add and the rebuild succeed or fail
    // together depends on how the caller runs migrate.
    addPositionsColumn(database);
    rebuildPatternPaletteTable(database);
  }

  /**
   * Only add Positions column.
   */
  private static void addPositionsColumn(SQLiteDatabase database) {
    // Existing PatternInfo rows get Positions = -1. ALTER TABLE ADD throws if the column already
    // exists, so this must not run twice on the same database.
    safeExecSQL(database, "ALTER TABLE " + PatternColumns.PATTERN_TABLE + " ADD Positions INTEGER DEFAULT -1");
  }

  private static void rebuildPatternPaletteTable(SQLiteDatabase database) {
    Cursor cursor = null;
    // The temp name is PatternPaletteInfoTemp, and it becomes the live table after the rename
    // below.
    String tempTablePatternPaletteInfo = PatternColumns.PATTERN_PALETTE_TABLE + "Temp";

    try {
      // This is a plain CREATE TABLE, so a leftover temp table from an interrupted run throws into
      // the catch. The UNIQUE key over pattern GUID, palette GUID, color index and source uses ON
      // CONFLICT REPLACE. For example, two old rows that share pattern GUID, palette GUID and
      // source, and end up with the same color index value, collapse into one row: the one
      // inserted last.
      safeExecSQL(database,
          "CREATE TABLE "
              + tempTablePatternPaletteInfo
              + " ("
              + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
              + PatternColumns.PatternPaletteColumns.PATTERN_GUID + " TEXT,"
              + PatternColumns.PatternPaletteColumns.PALETTE_GUID + " TEXT,"
              + PatternColumns.PatternPaletteColumns.COLOR_INDEX + " TEXT,"
              + PatternColumns.PatternPaletteColumns.SOURCE + " TEXT,"
              + PatternColumns.PatternPaletteColumns.TYPE + " TEXT,"
              + PatternColumns.PatternPaletteColumns.COLOR_COUNT + " Integer,"
              + PatternColumns.PatternPaletteColumns.COLOR_INTENSITIES + " TEXT,"
              + PatternColumns.PatternPaletteColumns.RADIUS + " TEXT,"
              + PatternColumns.PatternPaletteColumns.HIDDEN_INTENSITY + " TEXT,"
              + PatternColumns.PatternPaletteColumns.EXTRA + " TEXT, UNIQUE ("
              + PatternColumns.PatternPaletteColumns.PATTERN_GUID + ", "
              + PatternColumns.PatternPaletteColumns.PALETTE_GUID + ", "
              + PatternColumns.PatternPaletteColumns.COLOR_INDEX + ", "
              + PatternColumns.PatternPaletteColumns.SOURCE + ")"
              + " ON CONFLICT REPLACE"
              + ");"
      );
      // copy table
      if (!(database instanceof SQLiteDatabase)) {
        // Both branches read every PatternPaletteInfo row with no filter or ordering. For a
        // non-null database the instrumented query is the one that runs.
        cursor = database.query(PatternColumns.PATTERN_PALETTE_TABLE, PatternColumns.columnNames(),
            null, null, null, null, null, null);
      } else {
        cursor = NBSSQLiteInstrumentation.query(database, PatternColumns.PATTERN_PALETTE_TABLE,
            PatternColumns.columnNames(), null, null, null, null, null, null);
      }
      // The do-while reads the current row before its first moveToNext, so it relies on isValid
      // passing only a cursor that sits on a row. When isValid is false nothing is copied, yet the
      // drop and rename below still run and leave an empty PatternPaletteInfo.
      if (DbUtility.isValid(cursor)) {
        // Column indexes are resolved once by name, and getColumnIndex returns -1 for any name the
        // cursor lacks.
        final int indexPatternGUID = cursor.getColumnIndex(PatternColumns.PatternPaletteColumns.PATTERN_GUID);
        final int indexPaletteGUID = cursor.getColumnIndex(PatternColumns.PatternPaletteColumns.PALETTE_GUID);
        final int indexSource = cursor.getColumnIndex(PatternColumns.PatternPaletteColumns.SOURCE);
        final int indexType = cursor.getColumnIndex(PatternColumns.PatternPaletteColumns.TYPE);
        final int indexColorCount = cursor.getColumnIndex(PatternColumns.PatternPaletteColumns.COLOR_COUNT);
        final int indexColorIntensities = cursor.getColumnIndex(PatternColumns.PatternPaletteColumns.COLOR_INTENSITIES);
        final int indexRadius = cursor.getColumnIndex(PatternColumns.PatternPaletteColumns.RADIUS);
        final int indexHiddenIntensity = cursor.getColumnIndex(PatternColumns.PatternPaletteColumns.HIDDEN_INTENSITY);
        final int indexExtra = cursor.getColumnIndex(PatternColumns.PatternPaletteColumns.EXTRA);
        // ColorCount is read as a string and parsed with Integer.parseInt, so "4" gives 4. A null
        // or non-integer value such as "4.0" throws NumberFormatException, which the catch turns
        // into a failed migration. The third constructor argument is a fixed empty string rather
        // than a value from the old row.
        do {
          //noinspection ConstantConditions
          PatternPalette patternPalette = new PatternPalette(
              cursor.getString(indexPatternGUID),
              cursor.getString(indexPaletteGUID),
              "",
              cursor.getString(indexSource),
              Integer.parseInt(cursor.getString(indexColorCount)),
              cursor.getString(indexColorIntensities),
              cursor.getString(indexRadius),
              cursor.getString(indexHiddenIntensity),
              PatternPalette.fromJson(cursor.getString(indexExtra)));

          // Type is not passed to PatternPalette, so it is put into the values straight from the
          // old row, overriding any Type those values already hold.
          ContentValues contentValues = patternPalette.toContentValues();
          contentValues.put(PatternColumns.PatternPaletteColumns.TYPE, cursor.getString(indexType));
          if (!(database instanceof SQLiteDatabase)) {
            database.insert(tempTablePatternPaletteInfo, null, contentValues);
          } else {
            NBSSQLiteInstrumentation.insert(database, tempTablePatternPaletteInfo, null, contentValues);
          }
        } while (cursor.moveToNext());
      }

      // The drop and rename run only after every row has been copied. An exception before this
      // point leaves the old PatternPaletteInfo in place alongside the temp table.
      safeExecSQL(database, "DROP TABLE IF EXISTS " + PatternColumns.PATTERN_PALETTE_TABLE);
      // Dropping the table also drops its indexes, so the renamed table carries only the implicit
      // index behind its UNIQUE constraint.
      safeExecSQL(database, "ALTER TABLE " + tempTablePatternPaletteInfo + " RENAME TO " + PatternColumns.PATTERN_PALETTE_TABLE);

    } catch (Throwable e) {
      // Logging is followed by a throw, so the failure still reaches the caller instead of ending
      // here.
      Logger.d("DatabaseUpgrade_1_17",
          "upgradePatternPaletteTable1_16to1_17() failed! " + "Exception: "
              + e.getMessage(), e);
      throw SneakyThrow.toRuntime(e);
    } finally {
      // Runs on both success and failure; the cursor is still null if the CREATE TABLE threw
      // before the query.
      IoUtils.closeQuietly(cursor);
    }
  }

  /**
   * A non-null database always passes the instanceof test, so the SQL goes through
   * NBSSQLiteInstrumentation.execSQL.
   */
  private static void safeExecSQL(SQLiteDatabase database, String sql) {
    if (!(database instanceof SQLiteDatabase)) {
      database.execSQL(sql);
    } else {
      NBSSQLiteInstrumentation.execSQL(database, sql);
    }
  }

  /**
   * Name constants for this migration's SQL. They must match the table and column names already
   * present in PatternInfo and PatternPaletteInfo.
   */
  private static class PatternColumns {
    static final String PATTERN_TABLE = "PatternInfo";
    static final String PATTERN_PALETTE_TABLE = "PatternPaletteInfo";

    /**
     * These are the columns read from the old table. COLOR_INDEX is left out, and _id is not
     * copied, so copied rows get fresh ids from AUTOINCREMENT.
     */
    private static String[] columnNames() {
      return new String[]{
          PatternPaletteColumns.PATTERN_GUID,
          PatternPaletteColumns.PALETTE_GUID,
          PatternPaletteColumns.SOURCE,
          PatternPaletteColumns.TYPE,
          PatternPaletteColumns.COLOR_COUNT,
          PatternPaletteColumns.COLOR_INTENSITIES,
          PatternPaletteColumns.RADIUS,
          PatternPaletteColumns.HIDDEN_INTENSITY,
          PatternPaletteColumns.EXTRA,
      };
    }

    private static class PatternPaletteColumns {
      static final String PATTERN_GUID = "PatternGUID";
      static final String PALETTE_GUID = "PaletteGUID";
      static final String COLOR_INDEX = "PaletteColorIndex";
      static final String SOURCE = "Source";
      static final String TYPE = "Type";
      static final String COLOR_COUNT = "ColorCount";
      static final String COLOR_INTENSITIES = "ColorIntensities";
      static final String RADIUS = "Radius";
      static final String HIDDEN_INTENSITY = "HiddenIntensity";
      /**
       * Lowercase, unlike the other names, to match the extra column that
       * PatternPaletteExtraMigration adds.
       */
      static final String EXTRA = "extra";
    }
  }
}
