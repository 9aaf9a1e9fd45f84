/*
 * Captures an owner, a MakeupEffect and a ProgressResultCallback so that
 * StreamingMakeupSource.access$6500 can be called with them later, on whatever thread runs this
 * Runnable.
 */
package com.renvivel.perfectlib;

import com.renvivel.videoconsultsdk.api.ProgressResultCallback;

final class MakeupEffectRunnable implements Runnable {
  private final StreamingMakeupSource owner;
  private final MakeupEffect effect;
  private final ProgressResultCallback callback;

  private MakeupEffectRunnable(
    final StreamingMakeupSource owner,
    final MakeupEffect effect,
    final ProgressResultCallback callback) {
    this.owner = owner;
    this.effect = effect;
    this.callback = callback;
  }

  public static Runnable create(
    final StreamingMakeupSource owner,
    final MakeupEffect effect,
    final ProgressResultCallback callback) {
    return new MakeupEffectRunnable(owner, effect, callback);
  }

  public final void run() {
    // All three values are fixed when create() is called, so running this more than once repeats
    // the same call with the same effect and callback.
    StreamingMakeupSource.access$6500(this.owner, this.effect, this.callback);
  }
}
