/*
 * Rx Consumer that casts each received value to Throwable and passes it, with the captured guid,
 * to LookCacheFirstThenUpdateStrategy.handleLookError.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class StringErrorConsumer implements Consumer {

  private final String guid;

  private StringErrorConsumer(final String guid) {
    this.guid = guid;
  }

  public static Consumer create(final String guid) {
    return new StringErrorConsumer(guid);
  }

  @Override
  public void accept(final Object value) {
    ApplyEffectUtility.LookCacheFirstThenUpdateStrategy.handleLookError(guid, (Throwable) value);
  }
}
