/*
 * Ends the always-network Single with a convert failure, including the NullPointerException
 * fromCallable raises when convert returns null.
 */
package com.renvivel.common.utility;

import io.reactivex.functions.Consumer;

class ErrorForwarder<A> implements Consumer<Throwable> {
  final NetworkSuccessSubscriber parent;

  ErrorForwarder(NetworkSuccessSubscriber parent) {
    this.parent = parent;
  }


  @Override
  public void accept(Throwable ex) {
    parent.emitter.tryOnError(ex);
  }
}
