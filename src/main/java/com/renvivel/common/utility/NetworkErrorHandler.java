/*
 * Ends the always-network Single with the request's error after logging which handler failed.
 */
package com.renvivel.common.utility;

import io.reactivex.functions.Consumer;
import io.reactivex.SingleEmitter;

class NetworkErrorHandler<A, B> implements Consumer<Throwable> {
  final AlwaysNetworkSource<A, B> parent;
  final SingleEmitter<A> emitter;

  NetworkErrorHandler(AlwaysNetworkSource parent, SingleEmitter<A> emitter) {
    this.parent = parent;
    this.emitter = emitter;
  }

  @Override
  public void accept(Throwable ex) {
    Logger.log("CacheStrategies", "requestAlwaysNetwork, onErrorResumeNext, network error, handler:" + parent.handler);
    // tryOnError returns false instead of reporting the error globally when the Single is already
    // disposed.
    emitter.tryOnError(ex);
  }
}
