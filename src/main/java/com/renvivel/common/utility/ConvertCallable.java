/*
 * Runs the handler's convert on a network value, reaching the handler through
 * NetworkSuccessSubscriber and its AlwaysNetworkSource.
 */
package com.renvivel.common.utility;

import java.util.concurrent.Callable;

class ConvertCallable<A, B> implements Callable<A> {
  final NetworkSuccessSubscriber parent;
  final B b;

  ConvertCallable(NetworkSuccessSubscriber parent, B b) {
    this.parent = parent;
    this.b = b;
  }

  @Override
  public A call() {
    return (A) parent.parent.handler.convert(b);
  }
}
