/*
 * Picks an alternative identifier for an effect from its EffectId, based on its makeup type. call
 * returns the same value, so the lookup can run as a Callable.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.template.EffectTypes;
import java.util.concurrent.Callable;

class EffectAltNameResolver
  implements Callable
{
  final EffectId effectId;

  EffectAltNameResolver(EffectId paramEffectId)
  {
    this.effectId = paramEffectId;
  }

  @Override
  public Object call()
  {
    return getAltEffectName();
  }

  public String getAltEffectName()
  {
    // The pattern-major check runs first, so it wins for any type that both checks accept.
    if (EffectTypes.isPatternMajor(this.effectId.type.makeupType))
      return this.effectId.skuGuid;
    if (SubItemInfo.isSupportedMode(this.effectId.type.makeupType))
      return this.effectId.subSubItemGuid;
    return this.effectId.subItemGuid;
  }
}
