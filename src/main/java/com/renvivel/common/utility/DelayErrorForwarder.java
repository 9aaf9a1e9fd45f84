/*
 * Ends the delay-one fallback Single with a convert failure; tryOnError skips it if that Single is
 * already disposed.
 */
package com.renvivel.common.utility;

import io.reactivex.functions.Consumer;

class DelayErrorForwarder<A> implements Consumer<Throwable> {
  final DelayOneSubscriber parent;

  DelayErrorForwarder(DelayOneSubscriber parent) {
    this.parent = parent;
  }

  @Override
  public void accept(Throwable ex) {
    parent.emitter.tryOnError(ex);
  }
}
