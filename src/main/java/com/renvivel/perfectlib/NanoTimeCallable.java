/*
 * Single shared Callable with no state whose call returns System.nanoTime() boxed as a Long, a
 * value that means something only as the difference between two reads.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class NanoTimeCallable implements Callable {

  private static final NanoTimeCallable INSTANCE = new NanoTimeCallable();

  private NanoTimeCallable() {}

  public static Callable getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call() {
    return System.nanoTime();
  }
}
