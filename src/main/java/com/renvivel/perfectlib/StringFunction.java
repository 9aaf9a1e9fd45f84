/*
 * RxJava function that passes each emitted String, with the captured owner, to
 * MakeupCamInternal.queryLookMetadata and returns that result; an input that is not a String fails
 * the cast.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class StringFunction implements Function {
  private final MakeupCamInternal owner;

  private StringFunction(MakeupCamInternal owner) {
    this.owner = owner;
  }

  public static Function create(MakeupCamInternal owner) {
    return new StringFunction(owner);
  }

  @Override
  public Object apply(Object input) {
    return MakeupCamInternal.queryLookMetadata(owner,  (String) input);
  }
}
