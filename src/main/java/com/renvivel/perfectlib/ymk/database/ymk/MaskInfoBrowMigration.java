/*
 * Upgrade step that runs the base step and then adds five integer brow columns to MaskInfo. Each
 * column defaults to 999, so every existing row takes that value.
 */
package com.renvivel.perfectlib.ymk.database.ymk;

import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
final class MaskInfoBrowMigration extends UpgradeSteps.VersionedUpgradeStep {
  MaskInfoBrowMigration(int fromVersion, int toVersion) {
    super(fromVersion, toVersion);
  }

  @Override
  public void applyUpgrade(SQLiteDatabase db) {
    super.applyUpgrade(db);

    // SQLite's ALTER TABLE adds one column per statement, hence five calls. Running this on a
    // table that already has one of the columns makes execSQL throw.
    safeExecSQL(db, "ALTER TABLE MaskInfo ADD BrowPositionX INTEGER DEFAULT 999");
    safeExecSQL(db, "ALTER TABLE MaskInfo ADD BrowPositionY INTEGER DEFAULT 999");
    safeExecSQL(db, "ALTER TABLE MaskInfo ADD BrowThickness INTEGER DEFAULT 999");
    safeExecSQL(db, "ALTER TABLE MaskInfo ADD BrowCurvature INTEGER DEFAULT 999");
    safeExecSQL(db, "ALTER TABLE MaskInfo ADD BrowDefinition INTEGER DEFAULT 999");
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
