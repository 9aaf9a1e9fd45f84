/*
 * Upgrade step that runs the base step and then passes the same database to
 * DatabaseUpgrade.upgrade.
 */
package com.renvivel.perfectlib.ymk.database.ymk;

import android.database.sqlite.SQLiteDatabase;

final class DatabaseUpgradeStep extends UpgradeSteps.VersionedUpgradeStep {
  DatabaseUpgradeStep(int fromVersion, int toVersion) {
    super(fromVersion, toVersion);
  }

  @Override
  public void applyUpgrade(SQLiteDatabase db) {
    super.applyUpgrade(db);

    DatabaseUpgrade.upgrade(db);
  }

}
