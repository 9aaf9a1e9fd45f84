package com.torderio.ap.vmo.db;

import com.raizlabs.android.dbflow.annotation.Database;

/**
 * The app's database MK_VMO_AP. Version 1 held the first tables; each later version is reached by
 * the migration of that version (db.migration): 2 ResourceMigration, 3 EventRequestCacheMigration,
 * 4 ProductInfoMigration, 5 LookMigration. A new install creates every table at VERSION at once.
 */
@Database(name = AppDatabase.NAME, version = AppDatabase.VERSION)
public class AppDatabase {

    public static final String NAME = "MK_VMO_AP";

    public static final int VERSION = 5;
}
