/*
 * RxJava function that closes over an owner, a GroupedObservable and a boolean, and maps each
 * incoming List through MakeupCamInternal.processListResult with all three. The group is fixed
 * when create runs, so one instance always passes that same group, whatever list it receives.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

import java.util.List;

final class ListBooleanFunction implements Function {
  private final MakeupCamInternal owner;
  private final io.reactivex.observables.GroupedObservable observable;
  private final boolean flag;

  private ListBooleanFunction(MakeupCamInternal owner,
      io.reactivex.observables.GroupedObservable observable, boolean flag) {
    this.owner = owner;
    this.observable = observable;
    this.flag = flag;
  }

  public static Function create(MakeupCamInternal owner,
      io.reactivex.observables.GroupedObservable observable, boolean flag) {
    return new ListBooleanFunction(owner, observable, flag);
  }

  @Override
  public Object apply(Object input) {
    return MakeupCamInternal.processListResult(owner, observable, flag, (List) input);
  }
}
