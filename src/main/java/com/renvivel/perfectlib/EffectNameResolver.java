/*
 * Chooses the main identifier for an effect from its EffectId. Pattern-major or supported-mode
 * types give the sub-item GUID, and every other type gives the SKU GUID.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.template.EffectTypes;
import java.util.concurrent.Callable;

class EffectNameResolver
  implements Callable
{
  final EffectId effectId;

  EffectNameResolver(EffectId paramEffectId)
  {
    this.effectId = paramEffectId;
  }

  @Override
  public Object call()
  {
    return getEffectName();
  }

  public String getEffectName()
  {
    // Both early branches return subItemGuid, so skuGuid is reached only by the final fallback.
    if (EffectTypes.isPatternMajor(this.effectId.type.makeupType))
      return this.effectId.subItemGuid;
    if (SubItemInfo.isSupportedMode(this.effectId.type.makeupType))
      return this.effectId.subItemGuid;
    return this.effectId.skuGuid;
  }
}
