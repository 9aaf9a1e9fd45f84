package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

/**
 * Look-side counterpart of DisposableResultCallable: registration through addLookDisposable
 * happens only when call() runs, not at creation.
 */
final class DisposableCallable implements Callable {

  private final com.renvivel.thirdparty.io.reactivex.disposables.c disposable;

  private DisposableCallable(final com.renvivel.thirdparty.io.reactivex.disposables.c disposable) {
    this.disposable = disposable;
  }

  public static Callable create(final com.renvivel.thirdparty.io.reactivex.disposables.c disposable) {
    return new DisposableCallable(disposable);
  }

  @Override
  public Object call() {
    return ApplyEffectUtility.addLookDisposable(disposable);
  }
}
