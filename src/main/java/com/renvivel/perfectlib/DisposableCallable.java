package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

/**
 * Look-side counterpart of DisposableResultCallable: call() returns the disposable captured at
 * creation to addLookDisposable.
 */
final class DisposableCallable implements Callable {

  private final io.reactivex.disposables.Disposable disposable;

  private DisposableCallable(final io.reactivex.disposables.Disposable disposable) {
    this.disposable = disposable;
  }

  public static Callable create(final io.reactivex.disposables.Disposable disposable) {
    return new DisposableCallable(disposable);
  }

  @Override
  public Object call() {
    return disposable;
  }
}
