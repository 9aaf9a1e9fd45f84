/*
 * Upgrade step registered for version 1.13. It creates the IdSystemInfo table, keyed by Id, with
 * ReferencedIds and a Size that defaults to 0, and the ReferenceElementInfo table, keyed by Id,
 * with ReferencedIds.
 */
package com.renvivel.perfectlib.ymk.database.ymk;

import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
final class IdSystemInfoUpgradeStep extends UpgradeSteps.VersionedUpgradeStep {

	IdSystemInfoUpgradeStep(int version1, int version2) {
		super(version1, version2);
	}

	@Override
	public void applyUpgrade(SQLiteDatabase db) {
		super.applyUpgrade(db);

		// A plain CREATE TABLE fails if the table already exists. That failure aborts and rolls
		// back the whole upgrade transaction.
		if (db instanceof  SQLiteDatabase)
			NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, "CREATE TABLE IdSystemInfo (Id TEXT PRIMARY KEY,ReferencedIds TEXT, Size INTEGER DEFAULT 0)");
		else
			db.execSQL("CREATE TABLE IdSystemInfo (Id TEXT PRIMARY KEY,ReferencedIds TEXT, Size INTEGER DEFAULT 0)");

		if (db instanceof  SQLiteDatabase)
			NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, "CREATE TABLE ReferenceElementInfo (Id TEXT PRIMARY KEY,ReferencedIds TEXT)");
		else
			db.execSQL("CREATE TABLE ReferenceElementInfo (Id TEXT PRIMARY KEY,ReferencedIds TEXT)");
	}
}
