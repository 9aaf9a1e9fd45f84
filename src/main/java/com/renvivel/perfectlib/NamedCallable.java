/*
 * Callable that defers ApplyEffectUtility.fetchProgressThenMetadata, with a captured Consumer and
 * name, until call runs; unlike the other Callables here, its call declares Exception, so checked
 * failures reach the caller.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

import java.util.concurrent.Callable;

final class NamedCallable implements Callable {
  private final Consumer function;
  private final String name;

  private NamedCallable(Consumer function, String name) {
    this.function = function;
    this.name = name;
  }

  public static Callable create(Consumer function, String name) {
    return new NamedCallable(function, name);
  }

  @Override
  public Object call() throws Exception {
    return ApplyEffectUtility.fetchProgressThenMetadata(function, name);
  }
}
