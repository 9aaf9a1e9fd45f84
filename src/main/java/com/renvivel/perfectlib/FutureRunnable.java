/*
 * Runnable that keeps one Future and, when run, passes it to CacheCleaner.deleteNotReferredImages;
 * this class neither reads the future nor waits on it.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Future;

final class FutureRunnable implements Runnable {

  private final Future future;

  private FutureRunnable(final Future future) {
    this.future = future;
  }

  public static Runnable create(final Future future) {
    return new FutureRunnable(future);
  }

  @Override
  public void run() {
    CacheCleaner.deleteNotReferredImages(future);
  }
}
