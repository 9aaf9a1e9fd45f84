package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.idusage.IdUsage;

/**
 * Calls deleteByTypeAsync for the IdUsage value type chosen at creation, once per run().
 */
final class IdUsageRunnable implements Runnable {

  private final IdUsage.ValueType type;

  private IdUsageRunnable(final IdUsage.ValueType type) {
    this.type = type;
  }

  public static Runnable create(final IdUsage.ValueType type) {
    return new IdUsageRunnable(type);
  }

  @Override
  public void run() {
    CacheCleaner.deleteByTypeAsync(type);
  }
}
