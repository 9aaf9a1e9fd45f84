// Stand-in for DBFlow (com.raizlabs.android.dbflow, the 3.x API the generated adapters use), which no
// registry serves. Only the members the app and its generated _Table/_Adapter classes call, doing
// the real work on android.database.sqlite.
package com.raizlabs.android.dbflow;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/** Told when a database is opened, created or upgraded, before DBFlow's own work on it. */
public interface DatabaseHelperListener {

    void onOpen(DatabaseWrapper database);

    void onCreate(DatabaseWrapper database);

    void onUpgrade(DatabaseWrapper database, int oldVersion, int newVersion);
}
