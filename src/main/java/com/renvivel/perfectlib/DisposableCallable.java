package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

/**
 * Look-side counterpart of DisposableResultCallable: registration through addLookDisposable
 * happens only when call() runs, not at creation.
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
    return ApplyEffectUtility.addLookDisposable(disposable);
  }
}
