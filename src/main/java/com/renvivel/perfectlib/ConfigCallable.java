/*
 * Callable that defers MakeupCamInternal.buildConfig for the captured owner until call runs, so
 * the work happens only when and on the thread where the caller invokes it.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class ConfigCallable implements Callable {
  private final MakeupCamInternal owner;

  private ConfigCallable(MakeupCamInternal owner) {
    this.owner = owner;
  }

  public static Callable create(MakeupCamInternal owner) {
    return new ConfigCallable(owner);
  }

  @Override
  public Object call() {
    return MakeupCamInternal.buildConfig(owner);
  }
}
