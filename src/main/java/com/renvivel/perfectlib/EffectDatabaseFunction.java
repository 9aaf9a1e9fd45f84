/*
 * RxJava function that pairs a fixed EffectId with each ProductMapping record and returns the
 * result of MakeupCamInternal.applyProductMapping; it captures only the EffectId and no owner.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.mcsdk.ProductMappingDatabase;
import io.reactivex.functions.Function;

final class EffectDatabaseFunction implements Function {
  private final EffectId effectId;

  private EffectDatabaseFunction(EffectId effectId) {
    this.effectId = effectId;
  }

  public static Function create(EffectId effectId) {
    return new EffectDatabaseFunction(effectId);
  }

  @Override
  public Object apply(Object input) {
    return MakeupCamInternal.applyProductMapping(effectId,  (ProductMappingDatabase.ProductMapping) input);
  }
}
