package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

/**
 * Side-effect step: each Boolean item goes to PerfectLib.startTracking, and nothing is returned.
 */
final class BooleanConsumer2 implements Consumer {
  private static final BooleanConsumer2 INSTANCE = new BooleanConsumer2();

  private BooleanConsumer2() {
    super();
  }

  public static Consumer instance() {
    return INSTANCE;
  }

  @Override
  public final void accept(final Object value) {
    PerfectLib.startTracking((Boolean) value);
  }
}
