/*
 * RxJava Function that maps each emitted GroupedObservable, such as those a groupBy produces, to
 * the value VtoApplier.mapEffectConfigObservable returns for it with the captured applier and
 * EffectConfig.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class EffectConfigObservableMapper implements Function {
   private final VtoApplier owner;
   private final EffectConfig config;

   private EffectConfigObservableMapper(VtoApplier owner, EffectConfig config) {
      this.owner = owner;
      this.config = config;
    }

   /**
    * Items that are not GroupedObservable fail the cast with ClassCastException.
    */
   @Override
   public Object apply(Object observable) {
      return VtoApplier.mapEffectConfigObservable(owner, config,
            (io.reactivex.observables.GroupedObservable) observable);
   }

   public static Function create(VtoApplier owner, EffectConfig config) {
      return new EffectConfigObservableMapper(owner, config);
   }
}
