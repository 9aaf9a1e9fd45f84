/*
 * Single shared Rx Function with no state that turns each Throwable into whatever
 * ErrorRetriever.toSingleError returns.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.ErrorRetriever;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

final class ErrorHandler implements Function {

  private static final ErrorHandler INSTANCE = new ErrorHandler();

  private ErrorHandler() {}

  /**
   * The unchecked cast lets one raw instance serve for any T, because apply never uses T.
   */
  @SuppressWarnings("unchecked")
  public static <T> Function<Throwable, SingleSource<T>> getInstance() {
    return INSTANCE;
  }

  @Override
  public Object apply(final Object lookUpdateError) {
    return ErrorRetriever.toSingleError((Throwable) lookUpdateError);
  }
}
