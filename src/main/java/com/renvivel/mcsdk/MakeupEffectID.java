/*
 * Immutable record of one applied effect: its MakeupEffect type, the SKU, item and sub-item guids
 * it came from, and a copy of its intensity values. Guids that do not apply are stored as
 * INVALID_ID.
 */
package com.renvivel.mcsdk;

import android.text.TextUtils;

import com.google.common.collect.ImmutableList;
import com.pf.ymk.model.BeautyMode;
import com.pf.ymk.model.ItemSubType;

import java.util.List;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

import static com.renvivel.common.java7.ObjectUtils.requireNonNull;

/**
 * The ID of the applied makeup effect.
 */
@Keep
@KeepPublicClassMembers
public final class MakeupEffectID {

    /**
     * N/A string
     * */
    public static final String INVALID_ID = "N/A";

    private final MakeupEffect type;
    private final String skuGuid;
    private final String skuItemGuid;
    private final String subItemGuid;
    private final List<Integer> intensities;

    /**
     * Builds an ID for an effect with no SKU, so all three guids become INVALID_ID. Because
     * fromMode gets ItemSubType.NONE, EYE_LASHES maps to MASCARA here, never to EYELASHES.
     */
    MakeupEffectID(BeautyMode mode, List<Integer> intensities) {
        this(MakeupEffect.fromMode(mode, ItemSubType.NONE), INVALID_ID, INVALID_ID, INVALID_ID, intensities);
    }

    MakeupEffectID(MakeupEffect type, String skuGuid, String skuItemGuid, String subItemGuid, List<Integer> intensities) {
        this.type = type;
        this.skuGuid = requireNonNull(skuGuid, "skuGuid can't be null");
        this.skuItemGuid = requireNonNull(skuItemGuid, "skuItemGuid can't be null");
        // A null or empty sub-item guid, per TextUtils.isEmpty, is stored as INVALID_ID. The SKU
        // and item guids are only null-checked and are kept even when empty.
        this.subItemGuid = defaultIfEmpty(subItemGuid);
        // Guava copies the list, so later changes to the caller's list do not show here, and
        // getIntensities returns an unmodifiable list. A null element makes the copy throw.
        this.intensities = ImmutableList.copyOf(intensities);
    }

    private static String defaultIfEmpty(String guid) {
        return TextUtils.isEmpty(guid) ? INVALID_ID : guid;
    }

    public MakeupEffect getType() {
        return type;
    }

    public String getSkuGuid() {
        return skuGuid;
    }

    public String getSkuItemGuid() {
        return skuItemGuid;
    }

    /**
     * Returns the sub item guid, or {@link #INVALID_ID} if there is none.
     */
    public String getSubItemGuid() {
        return subItemGuid;
    }

    /**
     * Returns the intensity values of this effect.
     */
    public List<Integer> getIntensities() {
        return intensities;
    }

    @Override
    public String toString() {
        return com.google.common.base.MoreObjects.toStringHelper(MakeupEffectID.class)
                .add("type", type.name())
                .add("skuGuid", skuGuid)
                .add("skuItemGuid", skuItemGuid)
                .add("subItemGuid", subItemGuid)
                .add("intensities", intensities)
                .toString();
    }
}
