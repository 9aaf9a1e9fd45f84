/*
 * Upgrade step that runs the base step and then fills the upgraded database with id-usage data
 * through IdUsageMigration.migrate.
 */
package com.renvivel.perfectlib.ymk.database.ymk;

import android.database.sqlite.SQLiteDatabase;

final class IdUsageMigrationStep extends UpgradeSteps.VersionedUpgradeStep {
  IdUsageMigrationStep(int fromVersion, int toVersion) {
    super(fromVersion, toVersion);
  }

  @Override
  public void applyUpgrade(SQLiteDatabase db) {
    super.applyUpgrade(db);

    IdUsageMigration.migrate(db);
  }
}
