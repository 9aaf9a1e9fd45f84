package com.renvivel.perfectlib.ymk.template;

import com.renvivel.perfectlib.ymk.model.MakeupType;

/**
 * How a SKU's items map onto patterns and palettes for each makeup type.
 * <p>
 * Most SKUs list palettes (colors) as their items, and each palette names the patterns it can be
 * drawn with. Accessory SKUs are pattern major: their items are patterns, and a palette is at
 * most a sub item.
 */
public final class EffectTypes {

    private EffectTypes() {
    }

    /**
     * True when the SKU items of this type are patterns rather than palettes.
     */
    public static boolean isPatternMajor(MakeupType type) {
        return type.isAccessory();
    }

    /**
     * True when the palette carries the effect, so the palette guid names the applied item.
     */
    public static boolean isEffectType(MakeupType type) {
        return !isPatternMajor(type);
    }

    /**
     * The palette guid among a SKU item and its sub item. For example, a lipstick's item is the
     * palette, while an eye wear's palette is the sub item.
     */
    public static String resolvePaletteGuid(String featureType, String skuItemGuid, String subItemGuid) {
        return isPatternMajor(TemplateUtils.getMakeupType(featureType)) ? subItemGuid : skuItemGuid;
    }

    /**
     * The pattern guid among a SKU item and its sub item; the counterpart of resolvePaletteGuid.
     */
    public static String resolvePatternGuid(String featureType, String skuItemGuid, String subItemGuid) {
        return isPatternMajor(TemplateUtils.getMakeupType(featureType)) ? skuItemGuid : subItemGuid;
    }
}
