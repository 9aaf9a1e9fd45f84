/*
 * Upgrade step registered for version 1.22. After the base logging it runs HairCareProductUpgrade
 * on the database.
 */
package com.renvivel.perfectlib.ymk.database.ymk;

import android.database.sqlite.SQLiteDatabase;

final class ReferenceUpgradeStep extends UpgradeSteps.VersionedUpgradeStep {

	ReferenceUpgradeStep(int version1, int version2) {
		super(version1, version2);
	}

	@Override
	public void applyUpgrade(SQLiteDatabase db) {
		super.applyUpgrade(db);
		HairCareProductUpgrade.upgrade(db);
	}
	
	
}
