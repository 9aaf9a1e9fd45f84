package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

/**
 * The creator that addSkuDisposable(Disposable) hands to addSkuDisposable(Callable): call() returns
 * the disposable captured at creation.
 */
final class DisposableResultCallable implements Callable {

  private final io.reactivex.disposables.Disposable disposable;

  private DisposableResultCallable(final io.reactivex.disposables.Disposable disposable) {
    this.disposable = disposable;
  }

  public static Callable create(final io.reactivex.disposables.Disposable disposable) {
    return new DisposableResultCallable(disposable);
  }

  @Override
  public Object call() {
    return disposable;
  }
}
