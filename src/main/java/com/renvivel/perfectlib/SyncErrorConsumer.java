/*
 * RxJava error Consumer bound to one SyncServerCallback. Every Throwable it receives is passed
 * with that callback to SkuHandler.onSyncError, and create makes one instance per callback.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class SyncErrorConsumer implements Consumer {
  private final SkuHandler.SyncServerCallback callback;

  private SyncErrorConsumer(SkuHandler.SyncServerCallback callback) {
    this.callback = callback;
  }

  public static Consumer create(SkuHandler.SyncServerCallback callback) {
    return new SyncErrorConsumer(callback);
  }

  @Override
  public void accept(Object throwable) {
    SkuHandler.onSyncError(callback, (Throwable)throwable);
  }
}
