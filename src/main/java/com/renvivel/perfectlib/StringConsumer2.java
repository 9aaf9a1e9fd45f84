/*
 * Shared stateless consumer that passes each emitted String to MakeupCamInternal.logGuid; a value
 * that is not a String fails the cast.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class StringConsumer2 implements Consumer {
  private static final StringConsumer2 instance = new StringConsumer2();

  private StringConsumer2() {
  }

  public static Consumer getInstance() {
    return instance;
  }

  @Override
  public void accept(Object value) {
    MakeupCamInternal.logGuid( (String) value);
  }
}
