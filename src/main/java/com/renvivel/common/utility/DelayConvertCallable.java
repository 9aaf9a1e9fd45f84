/*
 * Runs the handler's convert on a fallback network value, reaching the handler through
 * DelayOneSubscriber, FallbackSubscriber and ErrorFallback.
 */
package com.renvivel.common.utility;

import java.util.concurrent.Callable;

class DelayConvertCallable<A, B> implements Callable<A> {
  final DelayOneSubscriber parent;
  final B b;

  DelayConvertCallable(DelayOneSubscriber parent, B b) {
    this.parent = parent;
    this.b = b;
  }

  @Override
  public A call() {
    return (A) parent.parent.parent.handler.convert(b);
  }
}
