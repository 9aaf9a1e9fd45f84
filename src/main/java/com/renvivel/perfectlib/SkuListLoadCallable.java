/*
 * Callable that holds a list of GUIDs by reference; nothing runs at creation, and each call
 * returns SkuHandler.access$22300 applied to that list.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.Callable;

final class SkuListLoadCallable implements Callable {

  private final List guids;

  private SkuListLoadCallable(List guids) {
    this.guids = guids;
  }

  public static Callable create(List guids) {
    return new SkuListLoadCallable(guids);
  }

  @Override
  public Object call() {
    return SkuHandler.access$22300(guids);
  }
}
