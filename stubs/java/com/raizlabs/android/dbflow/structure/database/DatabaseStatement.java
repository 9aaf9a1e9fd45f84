// Stand-in for DBFlow (com.raizlabs.android.dbflow, the 3.x API the generated adapters use), which no
// registry serves. Only the members the app and its generated _Table/_Adapter classes call, doing
// the real work on android.database.sqlite.
package com.raizlabs.android.dbflow.structure.database;

/** A compiled statement; bind indexes start at 1. */
public interface DatabaseStatement {

    void bindString(int index, String s);

    void bindNull(int index);

    void bindLong(int index, long aLong);

    long executeInsert();

    long executeUpdateDelete();

    long simpleQueryForLong();

    void close();
}
