/*
 * Copies id-usage data into the given database. It builds an IdUsageUpdateTask aimed at that
 * database and runs the task through DbUtility's transaction helper, using the separate
 * IdUsageDatabase's readable handle.
 */
package com.renvivel.perfectlib.ymk.database.ymk;

import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.renvivel.perfectlib.ymk.database.DbUtility;
import com.renvivel.perfectlib.ymk.database.mcsdk.IdUsageDatabase;

@NBSInstrumented
final class IdUsageMigration {
  static void migrate(SQLiteDatabase database) {
    updateIdUsage(database);
  }

  private static void updateIdUsage(SQLiteDatabase database) {
    final SQLiteDatabase mcSdkDatabase = IdUsageDatabase.getInstance().getReadableDatabase();

    final Runnable runnable = IdUsageUpdateTask.create(database);
    // The helper is given the IdUsageDatabase handle, not the target database that the task writes
    // to.
    DbUtility.runRunnableInTransaction(mcSdkDatabase, runnable);
  }
}
