/*
 * Wraps a single effect lookup by id, so that Observable.fromCallable in EffectLookupFunction
 * calls TemplateEffects.getEffectInfo only when subscribed, on the scheduler chosen there.
 */
package com.renvivel.perfectlib.ymk.template;

import com.renvivel.perfectlib.ymk.model.YmkModel.LookLayer;

import java.util.concurrent.Callable;

class EffectLoadCallable implements Callable {
   final EffectLookupFunction parent;
   final String effectId;

   EffectLoadCallable(EffectLookupFunction parent, String effectId) {
      this.parent = parent;
      this.effectId = effectId;
   }

   @Override
   public Object call() {
      return this.loadEffect();
   }

   /**
    * Any exception from the lookup propagates to the Observable, where EffectLookupErrorHandler
    * catches it.
    */
   public LookLayer loadEffect() {
      return TemplateEffects.getEffectInfo(this.effectId);
   }
}
