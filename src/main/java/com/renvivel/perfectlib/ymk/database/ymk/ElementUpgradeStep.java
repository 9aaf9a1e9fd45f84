/*
 * Upgrade step registered for version 1.23. After the base logging it runs GenericTagUpgrade on
 * the database.
 */
package com.renvivel.perfectlib.ymk.database.ymk;

import android.database.sqlite.SQLiteDatabase;

final class ElementUpgradeStep extends UpgradeSteps.VersionedUpgradeStep {

	ElementUpgradeStep(int version1, int version2) {
		super(version1, version2);
	}

	@Override
	public void applyUpgrade(SQLiteDatabase db) {
		super.applyUpgrade(db);
		GenericTagUpgrade.upgrade(db);
	}
	
}
