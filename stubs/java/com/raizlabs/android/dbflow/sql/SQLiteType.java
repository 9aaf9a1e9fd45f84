// Stand-in for DBFlow (com.raizlabs.android.dbflow, the 3.x API the generated adapters use), which no
// registry serves. Only the members the app and its generated _Table/_Adapter classes call, doing
// the real work on android.database.sqlite.
package com.raizlabs.android.dbflow.sql;

/** Column types for AlterTableMigration.addColumn. */
public enum SQLiteType {
    INTEGER,
    TEXT
}
