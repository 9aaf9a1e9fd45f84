package com.renvivel.common.utility;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;
import com.renvivel.thirdparty.io.reactivex.n;

class NetworkErrorHandler<A, B> implements Consumer<Throwable> {
  final AlwaysNetworkSource<A, B> parent;
  final n<A> emitter;

  NetworkErrorHandler(AlwaysNetworkSource parent, n<A> emitter) {
    this.parent = parent;
    this.emitter = emitter;
  }

  @Override
  public void accept(Throwable ex) {
    Logger.b("CacheStrategies", "requestAlwaysNetwork, onErrorResumeNext, network error, handler:" + parent.handler);
    // Network errors are logged and passed on unchanged; this strategy has no cache fallback.
    emitter.b(ex);
  }
}
