package com.renvivel.perfectlib.ymk.model;

import com.renvivel.perfectlib.jniproxy.CacheMode;
import com.renvivel.perfectlib.ymk.model.feature.EffectFeature;

/**
 * The kinds of effect the engine renders: makeup, accessories, and the beautify effects, which
 * have no SKU feature type.
 */
public enum MakeupType {
    LIP_STICK(Sku.FeatureType.LIPSTICK, false),
    LIP_LINER(Sku.FeatureType.LIP_LINER, false),
    BLUSH(Sku.FeatureType.BLUSH, false),
    SKIN_TONER(Sku.FeatureType.SKIN_TONE, false),
    EYE_SHADOW(Sku.FeatureType.EYE_SHADOW, false),
    EYE_LINES(Sku.FeatureType.EYE_LINE, false),
    EYE_LASHES(Sku.FeatureType.EYE_LASH, false),
    EYE_BROW(Sku.FeatureType.EYE_BROW, false),
    EYE_CONTACT(Sku.FeatureType.EYE_CONTACT, false),
    DOUBLE_EYELID(Sku.FeatureType.EYE_LID, false),
    EYE_WEAR(Sku.FeatureType.EYE_WEAR, true),
    HAIR_BAND(Sku.FeatureType.HAIR_BAND, true),
    NECKLACE(Sku.FeatureType.NECKLACE, true),
    EARRINGS(Sku.FeatureType.EARRINGS, true),
    HAT(Sku.FeatureType.HAT, true),
    WIG(Sku.FeatureType.WIG, false),
    HAIR_DYE(Sku.FeatureType.HAIR_DYE, false),
    FACE_ART(Sku.FeatureType.FACE_ART, false),
    FACE_ART_LAYER_2(Sku.FeatureType.UNDEFINED, false),
    MUSTACHE(Sku.FeatureType.MUSTACHE, false),
    FACE_CONTOUR(Sku.FeatureType.FACE_CONTOUR_PATTERN, false),
    CONTOUR_FACE(Sku.FeatureType.UNDEFINED, false),
    CONTOUR_NOSE(Sku.FeatureType.UNDEFINED, false),
    FACE_RESHAPER(Sku.FeatureType.UNDEFINED, false),
    EYE_ENLARGER(Sku.FeatureType.UNDEFINED, false),
    EYE_SPARKLE(Sku.FeatureType.UNDEFINED, false),
    EYE_BAG_REMOVAL(Sku.FeatureType.UNDEFINED, false),
    RED_EYE_REMOVAL(Sku.FeatureType.UNDEFINED, false),
    SKIN_SMOOTHER(Sku.FeatureType.UNDEFINED, false),
    SHINE_REMOVAL(Sku.FeatureType.UNDEFINED, false),
    BLEMISH_REMOVAL(Sku.FeatureType.UNDEFINED, false),
    TEETH_WHITENER(Sku.FeatureType.UNDEFINED, false),
    // Last, so that a lookup of the UNDEFINED feature type, which keeps the last match, ends here.
    UNDEFINED(Sku.FeatureType.UNDEFINED, false);

    private final Sku.FeatureType featureType;
    private final boolean accessory;

    MakeupType(Sku.FeatureType featureType, boolean accessory) {
        this.featureType = featureType;
        this.accessory = accessory;
    }

    /**
     * The SKU feature type of this effect, or UNDEFINED for effects no SKU carries.
     */
    public Sku.FeatureType getFeatureType() {
        return featureType;
    }

    /**
     * Accessories are objects worn on the face or head. Their SKU items are patterns, each
     * applied without a palette.
     */
    public boolean isAccessory() {
        return accessory;
    }

    /**
     * The feature events about this effect are logged under, or null for effects that are not
     * logged on their own. The face contour constants of MakeupEffect name their own features.
     */
    public EffectFeature getEventFeature() {
        switch (this) {
            case LIP_STICK:
                return EffectFeature.LipColor;
            case LIP_LINER:
                return EffectFeature.LipLiner;
            case BLUSH:
                return EffectFeature.Blush;
            case SKIN_TONER:
                return EffectFeature.Foundation;
            case EYE_SHADOW:
                return EffectFeature.EyeShadow;
            case EYE_LINES:
                return EffectFeature.EyeLiner;
            case EYE_LASHES:
                return EffectFeature.Eyelashes;
            case EYE_BROW:
                return EffectFeature.Eyebrows;
            case EYE_CONTACT:
                return EffectFeature.EyeColor;
            case EYE_WEAR:
                return EffectFeature.EyeWear;
            case HAIR_BAND:
                return EffectFeature.HairBand;
            case HAT:
                return EffectFeature.Hat;
            case EARRINGS:
                return EffectFeature.Earrings;
            case NECKLACE:
                return EffectFeature.Necklace;
            case HAIR_DYE:
                return EffectFeature.HairDye;
            case SKIN_SMOOTHER:
                return EffectFeature.SkinSmoothener;
            case FACE_CONTOUR:
                return EffectFeature.HighlightContour;
            default:
                return null;
        }
    }

    /**
     * How the engine caches its result while this effect is edited. Every effect is rendered
     * afresh: the engine keeps no per-effect cache.
     */
    public CacheMode getMakeupCacheMode() {
        return CacheMode.CACHE_NONE;
    }
}
