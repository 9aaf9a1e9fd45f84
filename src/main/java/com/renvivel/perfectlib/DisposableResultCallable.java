package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

/**
 * Registration through addSkuDisposable happens only when call() runs, not at creation; the result
 * is whatever that method returns.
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
    return ApplyEffectUtility.addSkuDisposable(disposable);
  }
}
