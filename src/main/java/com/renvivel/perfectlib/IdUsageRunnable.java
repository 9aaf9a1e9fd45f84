package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.idusage.IdUsageDao;

/**
 * Calls deleteByType for the IdUsage value type chosen at creation, once per run().
 */
final class IdUsageRunnable implements Runnable {

  private final IdUsageDao.ValueType type;

  private IdUsageRunnable(final IdUsageDao.ValueType type) {
    this.type = type;
  }

  public static Runnable create(final IdUsageDao.ValueType type) {
    return new IdUsageRunnable(type);
  }

  @Override
  public void run() {
    CacheCleaner.deleteByType(type);
  }
}
