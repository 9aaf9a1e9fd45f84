/*
 * Stateless RxJava mapping step that converts each emitted android.util.Pair via
 * SkuHandler.mapPair. The single instance built by the static initializer is shared.
 */
package com.renvivel.perfectlib;

import android.util.Pair;
import io.reactivex.functions.Function;

final class PairMapper implements Function {
  private static final PairMapper INSTANCE;

  private PairMapper() {}

  public static Function getInstance() {
    return INSTANCE;
  }

  static {
    INSTANCE = new PairMapper();
  }

  @Override
  public Object apply(Object pair) {
    return SkuHandler.mapPair((Pair)pair);
  }
}
