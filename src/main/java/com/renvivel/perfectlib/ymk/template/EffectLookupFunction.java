/*
 * Maps each effect id to a one-item Observable that loads the effect through EffectLoadCallable on
 * PanelDataCenter.queryScheduler and emits defaultEffect when loading fails, making it suitable
 * for flatMap over a stream of ids.
 */
package com.renvivel.perfectlib.ymk.template;

import com.renvivel.perfectlib.ymk.model.YmkModel.LookLayer;
import com.renvivel.perfectlib.ymk.model.YmkModel.MakeupLook;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.ObservableSource;

final class EffectLookupFunction implements Function<String, ObservableSource<LookLayer>> {
   final MakeupLook look;
   final LookLayer defaultEffect;

   EffectLookupFunction(MakeupLook look, LookLayer defaultEffect) {
      this.look = look;
      this.defaultEffect = defaultEffect;
   }

   @Override
   public ObservableSource<LookLayer> apply(String effectId) {
      // Because subscribeOn applies to the whole chain, both the load and the fallback run on the
      // query scheduler.
      return Observable.fromCallable(new EffectLoadCallable(this, effectId)).onErrorReturn(new EffectLookupErrorHandler(this, effectId)).subscribeOn(PanelDataCenter.queryScheduler);
   }
}
