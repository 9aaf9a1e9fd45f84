/*
 * Rx Function that passes each emitted Iterable, with the cancelable and guid captured at
 * creation, to ApplyEffectUtility.getMakeupInfoByGuid and returns its result.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import io.reactivex.functions.Function;

final class IterableFunction implements Function {

  private final DownloadTaskCancelable cancelable;
  private final String guid;

  private IterableFunction(final DownloadTaskCancelable cancelable, final String guid) {
    this.cancelable = cancelable;
    this.guid = guid;
  }

  public static Function create(final DownloadTaskCancelable cancelable, final String guid) {
    return new IterableFunction(cancelable, guid);
  }

  @Override
  public Object apply(final Object iterable) {
    // The emitted value must be an Iterable, or this cast throws.
    return ApplyEffectUtility.getMakeupInfoByGuid(cancelable, guid, (Iterable) iterable);
  }
}
