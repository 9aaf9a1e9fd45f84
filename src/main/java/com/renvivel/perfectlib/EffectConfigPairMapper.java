/*
 * Guava Function, not an RxJava one, that casts its input to android.util.Pair and returns
 * whatever VtoApplier.mapPairToConfig produces for that pair and the captured EffectConfig.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import com.google.common.base.Function;

final class EffectConfigPairMapper implements Function {
   private final EffectConfig config;

   private EffectConfigPairMapper(EffectConfig config) {
      this.config = config;
    }

   @Override
   public Object apply(Object pair) {
      return VtoApplier.mapPairToConfig(config, (Pair) pair);
   }

   public static Function create(EffectConfig config) {
      return new EffectConfigPairMapper(config);
   }
}
