/*
 * Defers a SKU-set insert: it captures a database, an iterable and a boolean, and when run() is
 * called it passes all three unchanged to PanelDataCenter.SkuSetHelper.insertSkuSet on whichever
 * thread invokes it.
 */
package com.renvivel.perfectlib.ymk.template;

import android.database.sqlite.SQLiteDatabase;

final class DatabaseIterableTask implements Runnable {
   private final SQLiteDatabase database;
   private final Iterable items;
   private final boolean flag;

   private DatabaseIterableTask(SQLiteDatabase database, Iterable items, boolean flag) {
      this.database = database;
      this.items = items;
      this.flag = flag;
   }

   /**
    * The constructor is private, so this factory is the only way to build the task, and it exposes
    * it only as a Runnable.
    */
   public static Runnable create(SQLiteDatabase database, Iterable items, boolean flag) {
      return new DatabaseIterableTask(database, items, flag);
   }

   @Override
   public void run() {
      PanelDataCenter.SkuSetHelper.insertSkuSet(this.database, this.items, this.flag);
   }
}
