/*
 * Gives read-only access to an effect id's type and its sku set, product, sku, palette and pattern
 * guids. Each getter forwards to the wrapped EffectId on every call, so the values always match
 * that id.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

// Wraps an EffectId and exposes its values.
@Keep
@KeepPublicClassMembers
public final class ProductId {

    final EffectId effectId;

    /**
     * Only code in this package can build one, and the id is stored as given without a null check.
     */
    ProductId(EffectId effectId) {
        this.effectId = effectId;
    }

    public MakeupEffect getType() {
        return effectId.getType();
    }

    public String getSkuSetGuid() {
        return effectId.getSkuSetGuid();
    }

    public String getProductGuid() {
        return effectId.getProductGuid();
    }

    public String getSkuGuid() {
        return effectId.getSkuGuid();
    }

    public String getPaletteGuid() {
        return effectId.getPaletteGuid();
    }

    public String getPatternGuid() {
        return effectId.getPatternGuid();
    }

    @Override
    public String toString() {
        // Builds the text from the getters at call time, and getType().name() needs the wrapped id
        // to have a non-null type.
        return com.google.common.base.MoreObjects.toStringHelper(ProductId.class)
                .add("type", getType().name())
                .add("skuSetGuid", getSkuSetGuid())
                .add("productGuid", getProductGuid())
                .add("skuGuid", getSkuGuid())
                .add("paletteGuid", getPaletteGuid())
                .add("patternGuid", getPatternGuid())
                .toString();
    }
}
