/*
 * Upgrade step that runs the base step and then PatternPaletteUpgrade.migrate, which adds
 * Positions and rebuilds PatternPaletteInfo.
 */
package com.renvivel.perfectlib.ymk.database.ymk;

import android.database.sqlite.SQLiteDatabase;

final class PatternPaletteUpgradeMigration extends UpgradeSteps.VersionedUpgradeStep {
  PatternPaletteUpgradeMigration(int fromVersion, int toVersion) {
    super(fromVersion, toVersion);
  }

  @Override
  public void applyUpgrade(SQLiteDatabase db) {
    super.applyUpgrade(db);
    PatternPaletteUpgrade.migrate(db);
  }

}
