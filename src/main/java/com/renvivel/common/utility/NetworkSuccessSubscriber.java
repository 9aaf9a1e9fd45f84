/*
 * Takes the request's value in the always-network path and converts it with the handler.
 * ResultForwarder emits the result and ErrorForwarder any convert failure.
 */
package com.renvivel.common.utility;

import io.reactivex.functions.Consumer;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;

class NetworkSuccessSubscriber<A, B> implements Consumer<B> {

  final AlwaysNetworkSource<A, B> parent;
  final SingleEmitter<A> emitter;

  NetworkSuccessSubscriber(AlwaysNetworkSource<A, B> parent, SingleEmitter<A> emitter) {
    this.parent = parent;
    this.emitter = emitter;
  }

  @Override
  public void accept(final B b) {
    Logger.log("CacheStrategies", "requestAlwaysNetwork, onErrorResumeNext, network success. handler:" + parent.handler);
    // Subscribed without a scheduler, so convert runs on the io thread delivering the value.
    Single.fromCallable(new ConvertCallable<A, B>(this, b))
        .subscribe(new ResultForwarder<A>(this), new ErrorForwarder<A>(this));
  }
}
