/*
 * RxJava Action that holds a SkuHandler.ClearCallback and calls its onCleared method once each
 * time run is invoked.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

final class ClearCallbackAction implements Action {

  private final SkuHandler.ClearCallback callback;

  private ClearCallbackAction(SkuHandler.ClearCallback callback) {
    this.callback = callback;
  }

  /**
   * A null callback is stored as given, and run then throws NullPointerException.
   */
  public static Action create(SkuHandler.ClearCallback callback) {
    return new ClearCallbackAction(callback);
  }

  @Override
  public void run() {
    callback.onCleared();
  }
}
