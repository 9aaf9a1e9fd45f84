package com.renvivel.perfectlib.ymk.model;

/**
 * Names of the SKU data model.
 */
public final class Sku {

    private Sku() {
    }

    /**
     * The "type" of a SKU as the server sends it. The text form is the constant's name, for
     * example "EYE_SHADOW", and lookups by text ignore case.
     */
    public enum FeatureType {
        UNDEFINED,
        LIPSTICK,
        LIP_LINER,
        BLUSH,
        SKIN_TONE,
        EYE_SHADOW,
        EYE_LINE,
        EYE_LASH,
        EYE_BROW,
        EYE_CONTACT,
        EYE_LID,
        EYE_WEAR,
        HAIR_BAND,
        NECKLACE,
        EARRINGS,
        HAT,
        WIG,
        HAIR_DYE,
        FACE_ART,
        MUSTACHE,
        FACE_CONTOUR_PATTERN
    }
}
