package com.renvivel.perfectlib;

/**
 * Defers dispose() on the bound SkuHandler until this Runnable is run.
 */
final class SkuHandlerRunnable implements Runnable {
  private final SkuHandler handler;

  private SkuHandlerRunnable(final SkuHandler handler) {
    this.handler = handler;
  }

  public static Runnable create(final SkuHandler handler) {
    return new SkuHandlerRunnable(handler);
  }

  public final void run() {
    this.handler.dispose();
  }
}
