/*
 * Defers cancel() on one NetworkTrigger until run, so the cancellation can be scheduled on an
 * executor or handler.
 */
package com.renvivel.perfectlib;

final class TaskCancelRunnable implements Runnable {
  private final NetworkTrigger canceller;

  private TaskCancelRunnable(final NetworkTrigger canceller) {
    this.canceller = canceller;
  }

  public static Runnable create(final NetworkTrigger canceller) {
    return new TaskCancelRunnable(canceller);
  }

  public final void run() {
    this.canceller.cancel();
  }
}
