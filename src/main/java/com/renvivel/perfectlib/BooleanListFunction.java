/*
 * RxJava function that binds an owner and a boolean to MakeupCamInternal.applyEffectIdList, so
 * each emitted list is mapped through that helper; the input is cast to a raw List, and any other
 * type fails the cast.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

import java.util.List;

final class BooleanListFunction implements Function {
  private final MakeupCamInternal owner;
  private final boolean flag;

  private BooleanListFunction(MakeupCamInternal owner, boolean flag) {
    this.owner = owner;
    this.flag = flag;
  }

  public static Function create(MakeupCamInternal owner, boolean flag) {
    return new BooleanListFunction(owner, flag);
  }

  @Override
  public Object apply(Object input) {
    return MakeupCamInternal.applyEffectIdList(owner, flag, (List) input);
  }
}
