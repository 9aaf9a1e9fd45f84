package com.renvivel.perfectlib;

import com.google.common.util.concurrent.SettableFuture;
import io.reactivex.functions.Consumer;

/**
 * Binds the ModelSource, Configuration and future so each Boolean result reaches
 * PerfectLib.onInitialized with all three. The Consumer itself returns nothing.
 */
final class BooleanAsyncConsumer implements Consumer {
  private final PerfectLib.ModelSource holder;
  private final Configuration configuration;
  private final SettableFuture future;

  private BooleanAsyncConsumer(
    final PerfectLib.ModelSource holder,
    final Configuration configuration,
    final SettableFuture future) {
    this.holder = holder;
    this.configuration = configuration;
    this.future = future;
  }

  public static Consumer create(final PerfectLib.ModelSource holder, final Configuration configuration, final SettableFuture future) {
    return new BooleanAsyncConsumer(holder, configuration, future);
  }

  @Override
  public final void accept(final Object value) {
    PerfectLib.onInitialized(this.holder, this.configuration, this.future, (Boolean) value);
  }
}
