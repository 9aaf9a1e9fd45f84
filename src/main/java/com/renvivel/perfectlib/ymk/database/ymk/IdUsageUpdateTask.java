/*
 * Runnable that makes sure the IdUsage table and its KeyId index exist in the target database. It
 * then reads LOOK records and then SKU records from IdUsageDatabase and writes each one through
 * IdUsageDao.addOrUpdate, tagged with the matching ValueType. The target database is captured once
 * by create and used by run.
 */
package com.renvivel.perfectlib.ymk.database.ymk;

import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.renvivel.perfectlib.ymk.database.mcsdk.IdUsageDatabase;
import com.renvivel.perfectlib.ymk.database.ymk.idusage.IdUsageDao;

final class IdUsageUpdateTask implements Runnable {
  /**
   * Target database that is written to; the records themselves come from
   * IdUsageDatabase.getInstance().
   */
  private final SQLiteDatabase database;

  private IdUsageUpdateTask(SQLiteDatabase db) {
    database = db;
  }

  public static Runnable create(SQLiteDatabase database) {
    return new IdUsageUpdateTask(database);
  }

  @Override
  public void run() {
    // IF NOT EXISTS on both the table and the index lets the task run on a database that already
    // has them without failing.
    safeExecSQL(database, "CREATE TABLE IF NOT EXISTS " + "IdUsage" + "("
        + "KeyId" + " TEXT PRIMARY KEY NOT NULL DEFAULT '',"
        + "ValueTimestamp" + " INTEGER DEFAULT 0,"
        + "ValueType" + " TEXT NOT NULL DEFAULT '',"
        + "ValueFolderPath" + " TEXT NOT NULL DEFAULT '',"
        + "ValueFolderSizeInByte" + " INTEGER DEFAULT 0"
        + ");");
    safeExecSQL(database, "CREATE INDEX IF NOT EXISTS '" + "index_id_usage" + "' ON " + "IdUsage" + "(" + "KeyId" + ")");

    // All LOOK records are written before any SKU record, and each one keeps its id, timestamp,
    // folder path and folder size unchanged.
    for (IdUsageDatabase.IdUsageRecord record : IdUsageDatabase.getInstance().getByType(IdUsageDatabase.IdUsageType.LOOK)) {
      IdUsageDao.addOrUpdate(database, new IdUsageDao.IdUsageRow(
              record.getId(),
              record.getTimestamp(),
              IdUsageDao.ValueType.LOOK,
              record.getFolderPath(),
              record.getFolderSizeInByte()
          )
      );
    }
    for (IdUsageDatabase.IdUsageRecord record : IdUsageDatabase.getInstance().getByType(IdUsageDatabase.IdUsageType.SKU)) {
      IdUsageDao.addOrUpdate(database, new IdUsageDao.IdUsageRow(
              record.getId(),
              record.getTimestamp(),
              IdUsageDao.ValueType.SKU,
              record.getFolderPath(),
              record.getFolderSizeInByte()
          )
      );
    }
  }

  /**
   * A non-null db always passes the instanceof test, so the SQL goes through
   * NBSSQLiteInstrumentation.execSQL.
   */
  private static void safeExecSQL(SQLiteDatabase db, String sql) {
    if (!(db instanceof SQLiteDatabase)) {
      db.execSQL(sql);
    } else {
      NBSSQLiteInstrumentation.execSQL(db, sql);
    }
  }
}
