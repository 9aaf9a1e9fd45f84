/*
 * RxJava Action bound to one SyncServerCallback, and running it calls SkuHandler.callbackSync with
 * that callback. The call therefore happens at whatever point the stream runs the action.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

final class SyncCallbackAction implements Action {
  private final SkuHandler.SyncServerCallback callback;

  private SyncCallbackAction(SkuHandler.SyncServerCallback callback) {
    this.callback = callback;
  }

  public static Action create(SkuHandler.SyncServerCallback callback) {
    return new SyncCallbackAction(callback);
  }

  @Override
  public void run() {
    SkuHandler.callbackSync(callback);
  }
}
