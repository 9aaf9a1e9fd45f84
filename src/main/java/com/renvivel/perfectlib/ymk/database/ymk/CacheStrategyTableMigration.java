/*
 * Upgrade step that runs the base step and then creates the CacheStrategyForCacheFirstThenUpdate
 * table. The table is keyed by Guid, Type and JsonString are required, and State defaults to 0.
 */
package com.renvivel.perfectlib.ymk.database.ymk;

import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
final class CacheStrategyTableMigration extends UpgradeSteps.VersionedUpgradeStep {
  CacheStrategyTableMigration(int fromVersion, int toVersion) {
    super(fromVersion, toVersion);
  }

  @Override
  public void applyUpgrade(SQLiteDatabase db) {
    super.applyUpgrade(db);

    // This is a plain CREATE TABLE with no IF NOT EXISTS, so applying the step to a database that
    // already has the table makes execSQL throw.
    safeExecSQL(db, "CREATE TABLE CacheStrategyForCacheFirstThenUpdate (Guid TEXT PRIMARY KEY NOT NULL,Type TEXT NOT NULL,JsonString TEXT NOT NULL,State INTEGER DEFAULT 0);");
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
