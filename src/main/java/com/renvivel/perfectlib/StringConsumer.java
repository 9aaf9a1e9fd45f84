/*
 * Rx Consumer that passes each emitted value, without a cast, together with the guid captured at
 * creation, to LookCacheFirstThenUpdateStrategy.handleLookResult.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class StringConsumer implements Consumer {

  private final String guid;

  private StringConsumer(final String guid) {
    this.guid = guid;
  }

  public static Consumer create(final String guid) {
    return new StringConsumer(guid);
  }

  @Override
  public void accept(final Object value) {
    ApplyEffectUtility.LookCacheFirstThenUpdateStrategy.handleLookResult(guid, value);
  }
}
