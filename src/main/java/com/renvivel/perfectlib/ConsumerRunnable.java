/*
 * Runnable that defers one consumer call: it keeps a consumer and a value and, when run, passes
 * both to ApplyEffectUtility.acceptValue.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class ConsumerRunnable implements Runnable {

  private final Consumer consumer;
  private final Object value;

  private ConsumerRunnable(final Consumer consumer, final Object value) {
    this.consumer = consumer;
    this.value = value;
  }

  public static Runnable create(final Consumer consumer, final Object value) {
    return new ConsumerRunnable(consumer, value);
  }

  @Override
  public void run() {
    // Each run repeats the call with the same consumer and value.
    ApplyEffectUtility.acceptValue(consumer, value);
  }
}
