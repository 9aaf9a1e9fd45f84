/*
 * Turns an error from an effect lookup into the parent EffectLookupFunction's default effect after
 * logging the look id and effect id, so the stream continues instead of terminating.
 */
package com.renvivel.perfectlib.ymk.template;

import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.ymk.model.YmkModel.LookLayer;
import io.reactivex.functions.Function;

class EffectLookupErrorHandler implements Function<Throwable, LookLayer> {
   final EffectLookupFunction parent;
   final String effectId;

   EffectLookupErrorHandler(EffectLookupFunction parent, String effectId) {
      this.parent = parent;
      this.effectId = effectId;
   }

   @Override
   public LookLayer apply(Throwable error) {
      // The look id comes from the parent, and the effect id is the one captured for this lookup.
      Logger.e("PanelDataCenter", "EffectInfo doesn't exist in the Look. Look id=" + this.parent.look.getId() + ", effect id=" + this.effectId, error);
      return this.parent.defaultEffect;
   }
}
