package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.SDKInitHandler;

/**
 * Defers resetInitState() on one SDKInitHandler so an executor can run the task later.
 */
final class NetworkTaskRunnable2 implements Runnable {
  private final SDKInitHandler task;

  private NetworkTaskRunnable2(final SDKInitHandler task) {
    this.task = task;
  }

  public static Runnable create(final SDKInitHandler task) {
    return new NetworkTaskRunnable2(task);
  }

  public final void run() {
    this.task.resetInitState();
  }
}
