/*
 * RxJava Action that holds a SkuHandler.DeleteSkuSetsCallback and calls its onComplete each time
 * run is invoked; it keeps no other state.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

final class DeleteSkuSetsAction implements Action {

  private final SkuHandler.DeleteSkuSetsCallback callback;

  private DeleteSkuSetsAction(SkuHandler.DeleteSkuSetsCallback callback) {
    this.callback = callback;
  }

  public static Action create(SkuHandler.DeleteSkuSetsCallback callback) {
    return new DeleteSkuSetsAction(callback);
  }

  @Override
  public void run() {
    callback.onComplete();
  }
}
