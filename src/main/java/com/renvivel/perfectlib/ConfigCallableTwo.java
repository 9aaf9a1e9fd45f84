/*
 * Callable that postpones MakeupCamInternal.buildDefaultConfig for the captured owner until call
 * is invoked, so the caller controls when and on which thread it runs.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class ConfigCallableTwo implements Callable {
  private final MakeupCamInternal owner;

  private ConfigCallableTwo(MakeupCamInternal owner) {
    this.owner = owner;
  }

  public static Callable create(MakeupCamInternal owner) {
    return new ConfigCallableTwo(owner);
  }

  @Override
  public Object call() {
    return MakeupCamInternal.buildDefaultConfig(owner);
  }
}
