/*
 * Binds a ProgressResultCallback and a String so StreamingMakeupSource.access$6400 can be called
 * with both later, on the thread that runs this Runnable. The argument order is callback first,
 * then the string.
 */
package com.renvivel.perfectlib;

import com.renvivel.videoconsultsdk.api.ProgressResultCallback;

final class StringCallbackRunnable implements Runnable {
  private final ProgressResultCallback callback;
  private final String name;

  private StringCallbackRunnable(
    final ProgressResultCallback callback,
    final String name) {
    this.callback = callback;
    this.name = name;
  }

  public static Runnable create(
    final ProgressResultCallback callback,
    final String name) {
    return new StringCallbackRunnable(callback, name);
  }

  public final void run() {
    StreamingMakeupSource.access$6400(this.callback, this.name);
  }
}
