/*
 * Defers a SKU-set delete: it holds a database and a name until run(), which forwards both to
 * PanelDataCenter.SkuSetHelper.deleteSkuSet on the calling thread.
 */
package com.renvivel.perfectlib.ymk.template;

import android.database.sqlite.SQLiteDatabase;

final class DatabaseStringTask implements Runnable {
   private final SQLiteDatabase database;
   private final String name;

   private DatabaseStringTask(SQLiteDatabase database, String name) {
      this.database = database;
      this.name = name;
   }

   /**
    * This is the only way to construct the task, because the constructor is private.
    */
   public static Runnable create(SQLiteDatabase database, String name) {
      return new DatabaseStringTask(database, name);
   }

   @Override
   public void run() {
      PanelDataCenter.SkuSetHelper.deleteSkuSet(this.database, this.name);
   }
}
