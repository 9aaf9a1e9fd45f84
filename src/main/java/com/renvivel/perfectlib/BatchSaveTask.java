/*
 * A Runnable that captures seven arguments at creation and, when run, passes them unchanged and in
 * the same order to TagHandler.batchSave, so that call can be queued on another thread or
 * executor. The fields are final and set once. The collections are held by reference, so batchSave
 * sees what they contain when the task runs, not when it was created.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;

import java.util.Collection;
import java.util.List;

final class BatchSaveTask implements Runnable
{
  private final Collection items;

  private final SQLiteDatabase database;

  private final TagHandler.SyncType callback;

  private final List keys;

  private final Iterable values;

  private final List pending;

  private final List removed;

  private BatchSaveTask(
      final Collection items,
      final SQLiteDatabase database,
      final TagHandler.SyncType callback,
      final List keys,
      final Iterable values,
      final List pending,
      final List removed
  )
  {
    this.items = items;
    this.database = database;
    this.callback = callback;
    this.keys = keys;
    this.values = values;
    this.pending = pending;
    this.removed = removed;
  }

  public static Runnable create(
      final Collection items,
      final SQLiteDatabase database,
      final TagHandler.SyncType callback,
      final List keys,
      final Iterable values,
      final List pending,
      final List removed
  )
  {
    return new BatchSaveTask(items, database, callback, keys, values, pending, removed);
  }

  @Override
  public void run()
  {
    // Argument order must match batchSave's parameters, and the raw Collection, List and Iterable
    // types mean no element type is checked here.
    TagHandler.batchSave(items, database, callback, keys, values, pending, removed);
  }
}
