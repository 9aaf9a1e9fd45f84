/*
 * RxJava function that maps each MakeupLook through MakeupCamInternal.applyMakeupLook, adding an
 * owner, a mode, a name and two ints x and y, all fixed at creation. The helper receives them in
 * the order owner, mode, name, x, y and then the look, so swapping x and y in create changes what
 * it gets.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.model.YmkModel;
import io.reactivex.functions.Function;

final class ProductFunction implements Function {
  private final MakeupCamInternal owner;
  private final int mode;
  private final String name;
  private final int x;
  private final int y;

  private ProductFunction(MakeupCamInternal owner, int mode, String name, int x, int y) {
    this.owner = owner;
    this.mode = mode;
    this.name = name;
    this.x = x;
    this.y = y;
  }

  public static Function create(MakeupCamInternal owner, int mode, String name, int x, int y) {
    return new ProductFunction(owner, mode, name, x, y);
  }

  @Override
  public Object apply(Object input) {
    return MakeupCamInternal.applyMakeupLook(owner, mode, name, x, y, (YmkModel.MakeupLook) input);
  }
}
