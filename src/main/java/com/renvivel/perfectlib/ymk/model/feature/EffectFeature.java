package com.renvivel.perfectlib.ymk.model.feature;

/**
 * The feature an analytics event is about. Event parameter keys start with the constant's name in
 * lower case, such as "lipcolor_sku_guid".
 */
public enum EffectFeature {
    Looks,
    Foundation,
    Blush,
    Eyelashes,
    EyeLiner,
    EyeColor,
    EyeShadow,
    Eyebrows,
    LipColor,
    LipLiner,
    EyeWear,
    HairBand,
    Hat,
    Earrings,
    Necklace,
    HairDye,
    SkinSmoothener,
    FaceHighlight,
    FaceContourPattern,
    HighlightContour
}
