/*
 * Callable that keeps a list by reference and, each time it is called, returns
 * SkuHandler.access$20200 applied to that list.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.Callable;

final class SkuListCallable2 implements Callable {

  private final List list;

  private SkuListCallable2(List list) {
    this.list = list;
  }

  public static Callable create(List list) {
    return new SkuListCallable2(list);
  }

  @Override
  public Object call() {
    return SkuHandler.access$20200(list);
  }
}
