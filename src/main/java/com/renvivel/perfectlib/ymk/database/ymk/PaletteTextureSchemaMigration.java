/*
 * Upgrade step that runs the base step, adds lookup indexes on
 * CacheStrategyForCacheFirstThenUpdate and PatternPaletteInfo, and creates TextureInfo and
 * PaletteTextureInfo with their own indexes. It then overwrites ReferencedIds in IdSystemInfo. The
 * indexes use IF NOT EXISTS but the two CREATE TABLE statements do not, so only the table creation
 * throws when it meets an existing schema.
 */
package com.renvivel.perfectlib.ymk.database.ymk;

import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
final class PaletteTextureSchemaMigration extends UpgradeSteps.VersionedUpgradeStep {
  PaletteTextureSchemaMigration(int fromVersion, int toVersion) {
    super(fromVersion, toVersion);
  }

  @Override
  public void applyUpgrade(SQLiteDatabase db) {
    super.applyUpgrade(db);

    // CREATE INDEX fails when the indexed table is absent, so CacheStrategyForCacheFirstThenUpdate
    // and PatternPaletteInfo must already exist before this step runs.
    safeExecSQL(db, "CREATE INDEX IF NOT EXISTS '" + "index_cache_strategy_for_cache_first_then_update"
        + "' ON " + "CacheStrategyForCacheFirstThenUpdate" + "(" + "Guid" + ")");
    safeExecSQL(db, "CREATE INDEX IF NOT EXISTS '" + "index_pattern_palette_pattern_guid"
        + "' ON " + "PatternPaletteInfo" + "(" + "PatternGUID" + ")");
    safeExecSQL(db, "CREATE INDEX IF NOT EXISTS '" + "index_pattern_palette_palette_guid"
        + "' ON " + "PatternPaletteInfo" + "(" + "PaletteGUID" + ")");
    safeExecSQL(db, "CREATE INDEX IF NOT EXISTS '" + "index_pattern_palette_palette_color_index"
        + "' ON " + "PatternPaletteInfo" + "(" + "PaletteColorIndex" + ")");

    // new tables
    safeExecSQL(db, "CREATE TABLE TextureInfo ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "GUID TEXT,"
            + "Thumbnail TEXT,"
            + "ExtraData TEXT, UNIQUE (" + "GUID" + ") ON CONFLICT IGNORE"
            + ");");
    // UNIQUE(GUID) ON CONFLICT IGNORE keeps the first TextureInfo row for a GUID and silently
    // skips later inserts with the same GUID.
    safeExecSQL(db, "CREATE INDEX IF NOT EXISTS '" + "index_texture_guid" + "' ON " + "TextureInfo" + "(" + "GUID" + ")");
    // Only the PaletteID and TextureID pair must be unique, and a repeated pair is ignored. Either
    // id alone may repeat, which the two single-column indexes below serve.
    safeExecSQL(db, "CREATE TABLE PaletteTextureInfo ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "PaletteID TEXT,"
            + "TextureID TEXT,"
            + "ExtraData TEXT, UNIQUE (" + "PaletteID, " + "TextureID" + ") ON CONFLICT IGNORE"
            + ");");
    safeExecSQL(db, "CREATE INDEX IF NOT EXISTS '" + "index_palette_texture_palette_guid" + "' ON " + "PaletteTextureInfo" + "(" + "PaletteID" + ")");
    safeExecSQL(db, "CREATE INDEX IF NOT EXISTS '" + "index_palette_texture_texture_guid" + "' ON " + "PaletteTextureInfo" + "(" + "TextureID" + ")");

    // There is no WHERE clause, so every IdSystemInfo row receives the same ReferencedIds value.
    safeExecSQL(db, "UPDATE IdSystemInfo SET ReferencedIds = '[\"-_-\"]'");
  }

  /**
   * A non-null db always passes the instanceof test, so the SQL goes through
   * NBSSQLiteInstrumentation.execSQL.
   */
  private static void safeExecSQL(SQLiteDatabase db, String sql) {
    if (!(db instanceof SQLiteDatabase)) {
      db.execSQL(sql);
    } else {
      NBSSQLiteInstrumentation.execSQL(db, sql);
    }
  }

}
