/*
 * RxJava function that hands each emitted List and the captured owner to
 * MakeupCamInternal.toEffectObservable and returns its result unchanged.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

import java.util.List;

final class ListFunction implements Function {
  private final MakeupCamInternal owner;

  private ListFunction(MakeupCamInternal owner) {
    this.owner = owner;
  }

  public static Function create(MakeupCamInternal owner) {
    return new ListFunction(owner);
  }

  @Override
  public Object apply(Object input) {
    return MakeupCamInternal.toEffectObservable(owner, (List) input);
  }
}
