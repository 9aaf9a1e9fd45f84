/*
 * Read-only view of a MakeupEffectID that exposes its type and three guids but not its
 * intensities. Each getter reads through to the wrapped ID.
 */
package com.renvivel.mcsdk;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

/**
 * The Product ID of corresponding {@link MakeupEffectID}
 */
@Keep
@KeepPublicClassMembers
public final class ProductID {
    private final MakeupEffectID effectId;

    ProductID(MakeupEffectID effectId) {
        this.effectId = effectId;
    }

    public MakeupEffect getType() {
        return effectId.getType();
    }

    /**
     * @see MakeupEffectID#getSkuGuid
     */
    public String getSkuGuid() {
        return effectId.getSkuGuid();
    }

    /**
     * @see MakeupEffectID#getSkuItemGuid
     */
    public String getSkuItemGuid() {
        return effectId.getSkuItemGuid();
    }

    /**
     * @see MakeupEffectID#getSubItemGuid
     */
    public String getSubItemGuid() {
        return effectId.getSubItemGuid();
    }

    @Override
    public String toString() {
        // Prints the same type and guid fields as MakeupEffectID.toString, leaving out the
        // intensities.
        return com.google.common.base.MoreObjects.toStringHelper(ProductID.class)
                .add("type", getType().name())
                .add("skuGuid", getSkuGuid())
                .add("skuItemGuid", getSkuItemGuid())
                .add("subItemGuid", getSubItemGuid())
                .toString();
    }
}
