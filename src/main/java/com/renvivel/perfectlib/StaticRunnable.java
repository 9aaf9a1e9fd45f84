/*
 * Single shared Runnable with no state whose run calls CacheCleaner.deleteOrphanRows; getInstance
 * returns the one instance.
 */
package com.renvivel.perfectlib;

final class StaticRunnable implements Runnable {

  private static final StaticRunnable INSTANCE = new StaticRunnable();

  private StaticRunnable() {}

  public static Runnable getInstance() {
    return INSTANCE;
  }

  @Override
  public void run() {
    CacheCleaner.deleteOrphanRows();
  }
}
