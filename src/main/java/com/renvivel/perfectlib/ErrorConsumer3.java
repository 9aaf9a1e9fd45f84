/*
 * Shared stateless consumer that passes every Throwable it receives to MakeupCamInternal.logError,
 * for use as an RxJava error handler.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class ErrorConsumer3 implements Consumer {
  private static final ErrorConsumer3 instance = new ErrorConsumer3();

  private ErrorConsumer3() {
  }

  public static Consumer getInstance() {
    return instance;
  }

  @Override
  public void accept(Object value) {
    MakeupCamInternal.logError( (Throwable) value);
  }
}
