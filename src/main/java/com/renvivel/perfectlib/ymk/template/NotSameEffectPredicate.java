/*
 * Filters out exactly one LookLayer by reference identity, so a distinct layer object with equal
 * contents still passes.
 */
package com.renvivel.perfectlib.ymk.template;

import com.renvivel.perfectlib.ymk.model.YmkModel.LookLayer;
import io.reactivex.functions.Predicate;

final class NotSameEffectPredicate implements Predicate<LookLayer> {
   final LookLayer excluded;

   NotSameEffectPredicate(LookLayer excluded) {
      this.excluded = excluded;
   }

   @Override
   public boolean test(LookLayer layer) {
      return layer != this.excluded;
   }
}
