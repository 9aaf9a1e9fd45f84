/*
 * Upgrade step that runs the base step and then creates three tables. SkuSet is keyed by SkuSetID,
 * while SkuSetItem and SkuSetSupportedPattern point to a set through SkuSetId. No FOREIGN KEY is
 * declared, so those links exist only as matching values. LastModified has no default, so a SkuSet
 * row inserted without it holds NULL.
 */
package com.renvivel.perfectlib.ymk.database.ymk;

import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
final class SkuSetSchemaMigration extends UpgradeSteps.VersionedUpgradeStep {
  SkuSetSchemaMigration(int fromVersion, int toVersion) {
    super(fromVersion, toVersion);
  }

  @Override
  public void applyUpgrade(SQLiteDatabase db) {
    super.applyUpgrade(db);

    // sku schema
    safeExecSQL(db, "CREATE TABLE SkuSet ("
        + "SkuSetID TEXT NOT NULL PRIMARY KEY,"
        + "Type TEXT DEFAULT '',"
        + "Vendor TEXT DEFAULT '',"
        + "CustomerId TEXT DEFAULT '',"
        + "LastModified BIGINT,"
        + "MakeupVersion TEXT DEFAULT '',"
        + "Metadata TEXT DEFAULT '',"
        + "IsDeleted INTEGER DEFAULT 0"
        + ");");
    // There is no primary key; UNIQUE over set, SKU and item with ON CONFLICT REPLACE makes a
    // repeat insert of the same triple replace the old row and its Metadata.
    safeExecSQL(db, "CREATE TABLE SkuSetItem ("
        + "SkuSetId TEXT NOT NULL,"
        + "SkuGuid TEXT DEFAULT '',"
        + "ItemGuid TEXT DEFAULT '',"
        + "Metadata TEXT DEFAULT '',"
        + " UNIQUE (" + "SkuSetId, " + "SkuGuid, " + "ItemGuid" + ") ON CONFLICT REPLACE"
        + ");");
    // The same replace rule applies, keyed on set and pattern GUID. For example, inserting (S1,
    // P1) twice leaves one row carrying the second insert's Metadata.
    safeExecSQL(db, "CREATE TABLE SkuSetSupportedPattern ("
        + "SkuSetId TEXT NOT NULL,"
        + "PatternGuid TEXT DEFAULT '',"
        + "Metadata TEXT DEFAULT '',"
        + " UNIQUE (" + "SkuSetId, " + "PatternGuid" + ") ON CONFLICT REPLACE"
        + ");");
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
