/*
 * Callable that postpones MakeupCamInternal.loadSecondary for the captured owner until call is
 * invoked, and returns whatever that helper produces.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class SecondaryCallable implements Callable {
  private final MakeupCamInternal owner;

  private SecondaryCallable(MakeupCamInternal owner) {
    this.owner = owner;
  }

  public static Callable create(MakeupCamInternal owner) {
    return new SecondaryCallable(owner);
  }

  @Override
  public Object call() {
    return MakeupCamInternal.loadSecondary(owner);
  }
}
