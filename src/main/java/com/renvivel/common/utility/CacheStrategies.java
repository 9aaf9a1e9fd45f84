package com.renvivel.common.utility;

import com.renvivel.common.cache.Caches;
import com.google.common.util.concurrent.ListenableFuture;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * Turns a network request into a Single of the handler's type under one of three strategies chosen
 * through Strategy.request. The network paths shown run each network value B through the handler's
 * convert to get an A.
 */
public final class CacheStrategies {
  public enum Strategy {
    DELAY_ONE,
    ALWAYS_NETWORK,
    REFRESH_WHEN_EXPIRED;

    public <A, B> Single<A> request(CacheHandler<A, B> handler, Single<B> req) {
      // All three constants have a case, so the default branch is not reached.
      switch (this) {
        case DELAY_ONE:
          return delayOne(handler, req);
        case ALWAYS_NETWORK:
          return alwaysNetwork(handler, req);
        case REFRESH_WHEN_EXPIRED:
          return refreshWhenExpired(handler, req);
        default:
          throw new UnsupportedOperationException("Not supported");
      }
    }
  }

  public static abstract class AbstractCacheHandler<A, B> implements CacheHandler<A, B> {
  }

  /**
   * Supplies the cache policy, a remote fetch and the B-to-A conversion used by the strategies.
   */
  public interface CacheHandler<A, B> {
    Caches.CacheConfig getCachePolicy();

    ListenableFuture<A> fetchRemote();

    A convert(B src);
  }

  private static <A, B> Single<A> refreshWhenExpired(final CacheHandler<A, B> handler, final Single<B> req) {
    return Single.fromCallable(new CacheLoadCallable(handler))
        .subscribeOn(Schedulers.io())
        .onErrorResumeNext(new ErrorResumeFunction(req, handler));
  }

  private static <A, B> Single<A> alwaysNetwork(final CacheHandler<A, B> handler, final Single<B> req) {
    // subscribeOn(io) runs AlwaysNetworkSource.subscribe, and so the request subscription, on an
    // io thread.
    return Single.create(new AlwaysNetworkSource<>(req, handler))
        .subscribeOn(Schedulers.io());
  }

  private static <A, B> Single<A> delayOne(final CacheHandler<A, B> handler, final Single<B> req) {
    // Since onErrorResumeNext follows doOnSuccess, a failure thrown by ExpiredCheckConsumer also
    // switches to the ErrorFallback network request.
    return Single.fromCallable(new FutureGetCallable(handler))
        .doOnSuccess(new ExpiredCheckConsumer(handler, req))
        .onErrorResumeNext(new ErrorFallback<>(req, handler))
        .subscribeOn(Schedulers.io());
  }
}
