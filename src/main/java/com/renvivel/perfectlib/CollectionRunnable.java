/*
 * Runnable that captures a force flag and a collection at creation and, when run, passes both
 * unchanged to CacheCleaner.removeRecords.
 */
package com.renvivel.perfectlib;

import java.util.Collection;

final class CollectionRunnable implements Runnable {

  private final boolean force;
  private final Collection items;

  private CollectionRunnable(final boolean force, final Collection items) {
    this.force = force;
    this.items = items;
  }

  public static Runnable create(final boolean force, final Collection items) {
    return new CollectionRunnable(force, items);
  }

  @Override
  public void run() {
    // Only the reference is held, so changes made to the collection before run() are what
    // removeRecords sees.
    CacheCleaner.removeRecords(force, items);
  }
}
