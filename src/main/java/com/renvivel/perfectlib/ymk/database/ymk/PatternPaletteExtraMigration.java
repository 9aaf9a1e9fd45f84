/*
 * Upgrade step that runs the base step and then adds a text column named extra, with an
 * empty-string default, to PatternPaletteInfo.
 */
package com.renvivel.perfectlib.ymk.database.ymk;

import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
final class PatternPaletteExtraMigration extends UpgradeSteps.VersionedUpgradeStep {
  PatternPaletteExtraMigration(int fromVersion, int toVersion) {
    super(fromVersion, toVersion);
  }

  @Override
  public void applyUpgrade(SQLiteDatabase db) {
    super.applyUpgrade(db);

    // The lowercase name extra matches the EXTRA column that PatternPaletteUpgrade reads and
    // recreates. ALTER TABLE ADD throws if the column already exists.
    safeExecSQL(db, "ALTER TABLE PatternPaletteInfo ADD extra TEXT DEFAULT ''");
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
