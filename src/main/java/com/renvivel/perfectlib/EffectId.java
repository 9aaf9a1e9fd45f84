/*
 * Identifies a makeup effect by type, GUIDs, intensities, colors and config. Builder setters store
 * "N/A" as an empty string, and build checks that skuSetGuid and productGuid are not both set and
 * that intensities and colors have the same length. The constructor then turns empty or null GUIDs
 * back into INVALID_ID, copies the lists into immutable ones and derives the palette and pattern
 * GUIDs. toBuilder reverses this, so an existing id can be changed and rebuilt.
 */
package com.renvivel.perfectlib;

import android.text.TextUtils;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.utility.ListUtils;
import com.renvivel.perfectlib.ymk.model.ItemSubType;
import com.renvivel.perfectlib.ymk.model.MakeupType;
import com.renvivel.perfectlib.ymk.model.YmkModel;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;

@Keep @KeepPublicClassMembers
public final class EffectId {
    /**
     * Placeholder stored in place of a missing GUID; builder setters match it in any letter case.
     */
    public static final String INVALID_ID = "N/A";

    final MakeupEffect type;
    final String skuSetGuid;
    final String productGuid;
    final String skuGuid;
    final String subItemGuid;
    final String subSubItemGuid;
    final List<Integer> intensities;
    final List<YmkModel.ArgbColor> colors;
    final EffectConfig config;

    private final String paletteGuid;
    private final String patternGuid;

    //region Constructors
    static String orInvalid(String guid) {
        // Null or empty input gives INVALID_ID: null becomes "N/A", and "abc" stays "abc".
        return TextUtils.isEmpty(guid) ? INVALID_ID : guid;
    }

    private static String blankIfInvalid(String guid) {
        // Inverse of orInvalid for the builder: "n/a" or "N/A" becomes "", so the emptiness checks
        // in build treat it as unset.
        return INVALID_ID.equalsIgnoreCase(guid) ? "" : guid;
    }

    EffectId(MakeupType type, List<Integer> intensities) {
        // Calls the private constructor directly, so build's checks on GUIDs and list sizes are
        // not applied here.
        this(builderFor(MakeupEffect.fromModeAndSubType(type, ItemSubType.NONE)).setIntensities(intensities));
    }

    private EffectId(Builder builder) {
        this.type = builder.type;
        this.skuSetGuid = orInvalid(builder.skuSetGuid);
        this.productGuid = orInvalid(builder.productGuid);
        this.skuGuid = orInvalid(builder.skuGuid);
        this.subItemGuid = orInvalid(builder.subItemGuid);
        this.subSubItemGuid = orInvalid(builder.subSubItemGuid);
        // Guava's copyOf throws NullPointerException on a null element, and the stored lists
        // cannot be modified.
        this.intensities = ImmutableList.copyOf(builder.intensities);
        this.colors = ImmutableList.copyOf(builder.colors);
        this.config = builder.config;
        // The resolvers receive this while it is still being built; the fields above are assigned
        // first so any of them a resolver reads is already set, and the two derived GUIDs come
        // last.
        this.paletteGuid = new EffectNameResolver(this).getEffectName();
        this.patternGuid = new EffectAltNameResolver(this).getAltEffectName();
    }

    //endregion

    static Builder builderFor(MakeupEffect type) {
        return new Builder(type);
    }

    /**
     * paletteGuid and patternGuid are not copied because the next constructor recomputes them, and
     * INVALID_ID values pass through the setters and come back as "".
     */
    static Builder toBuilder(EffectId effectId) {
        return new Builder(effectId.type)
                .setSkuSetGuid(effectId.skuSetGuid)
                .setProductGuid(effectId.productGuid)
                .setSkuGuid(effectId.skuGuid)
                .setSubItemGuid(effectId.subItemGuid)
                .setSubSubItemGuid(effectId.subSubItemGuid)
                .setIntensities(effectId.intensities)
                .setColors(effectId.colors)
                .setConfig(effectId.config)
                ;
    }

    //region Public Getters
    public MakeupEffect getType() {
        return type;
    }

    public String getSkuSetGuid() {
        return skuSetGuid;
    }

    public String getProductGuid() {
        return productGuid;
    }

    public String getSkuGuid() {
        return skuGuid;
    }

    public String getPaletteGuid() {
        return paletteGuid;
    }

    public String getPatternGuid() {
        return patternGuid;
    }

    public List<Integer> getIntensities() {
        return intensities;
    }

    @Override
    public String toString() {
        // Labels differ from the field names: productGuid prints as skuGuid and skuGuid as
        // skuItemGuid, while colors and config are not printed.
        return MoreObjects.toStringHelper(EffectId.class)
                .add("type", type.name())
                .add("skuSetGuid", skuSetGuid)
                .add("skuGuid", productGuid)
                .add("skuItemGuid", skuGuid)
                .add("subItemGuid", subItemGuid)
                .add("subSubItemGuid", subSubItemGuid)
                .add("intensities", intensities)
                .toString();
    }

    //endregion

    static final class Builder {
        private final MakeupEffect type;
        private String skuSetGuid;
        private String productGuid;
        private String skuGuid;
        private String subItemGuid;
        private String subSubItemGuid;
        /**
         * Both lists default to empty, so build's size check passes when neither is set.
         */
        private List<Integer> intensities = Collections.emptyList();
        private List<YmkModel.ArgbColor> colors = Collections.emptyList();
        private EffectConfig config = EffectConfig.DEFAULT;

        private Builder(MakeupEffect type) {
            this.type = ObjectUtils.requireNonNull(type);
        }

        Builder setSkuSetGuid(String skuSetGuid) {
            this.skuSetGuid = blankIfInvalid(skuSetGuid);
            return this;
        }

        Builder setProductGuid(String productGuid) {
            this.productGuid = blankIfInvalid(productGuid);
            return this;
        }

        Builder setSkuGuid(String skuGuid) {
            this.skuGuid = blankIfInvalid(skuGuid);
            return this;
        }

        Builder setSubItemGuid(String subItemGuid) {
            this.subItemGuid = blankIfInvalid(subItemGuid);
            return this;
        }

        Builder setSubSubItemGuid(String subSubItemGuid) {
            this.subSubItemGuid = blankIfInvalid(subSubItemGuid);
            return this;
        }

        Builder setIntensities(List<Integer> intensities) {
            this.intensities = ListUtils.normalize(intensities);
            return this;
        }

        Builder setColors(List<YmkModel.ArgbColor> colors) {
            this.colors = ListUtils.normalize(colors);
            return this;
        }

        Builder setConfig(EffectConfig config) {
            this.config = config == null ? EffectConfig.DEFAULT : config;
            return this;
        }

        EffectId build() {
            // The check compares productGuid with skuSetGuid: skuSetGuid "S" with productGuid ""
            // builds, but both non-empty throws. A value of "N/A" counts as empty because the
            // setter blanked it.
            if (!TextUtils.isEmpty(skuSetGuid) && !TextUtils.isEmpty(productGuid)) {
                throw new IllegalStateException("Only can setup one of skuSetGuid and skuGuid, both of them are not empty!");
            }
            // For example, two intensities with no colors throws, while two of each, or none of
            // either, passes.
            if (intensities.size() != colors.size()) {
                throw new IllegalStateException("Size of intensity and color list is not the same!");
            }
            return new EffectId(this);
        }

    }

}
