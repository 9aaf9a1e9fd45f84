/*
 * Enumerates tag types, each pairing a tag ID with a variant string that is empty except for the
 * face-contour types.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.ymk.model.ItemSubType;
import com.renvivel.perfectlib.ymk.model.Sku;

/**
 * Represent the type of a tag.
 */
@Keep
@KeepPublicClassMembers
public enum TagType {
    /**
     * LOOK uses a literal ID rather than an Sku.FeatureType value.
     */
    LOOK("look", ""),
    BLUSH(Sku.FeatureType.BLUSH.toString(), ""),
    EYELINER(Sku.FeatureType.EYE_LINE.toString(), ""),
    EYESHADOW(Sku.FeatureType.EYE_SHADOW.toString(), ""),
    EYEBROW(Sku.FeatureType.EYE_BROW.toString(), ""),
    /**
     * HIGHLIGHTER, CONTOUR and HIGHLIGHTER_AND_CONTOUR share the FACE_CONTOUR_PATTERN tag ID, so
     * only their variant, taken from the matching ItemSubType name, tells them apart.
     */
    HIGHLIGHTER(Sku.FeatureType.FACE_CONTOUR_PATTERN.toString(), ItemSubType.HIGHLIGHT.getName()),
    CONTOUR(Sku.FeatureType.FACE_CONTOUR_PATTERN.toString(), ItemSubType.CONTOUR.getName()),
    HIGHLIGHTER_AND_CONTOUR(Sku.FeatureType.FACE_CONTOUR_PATTERN.toString(), ItemSubType.HIGHLIGHT_CONTOUR.getName()),
    FOUNDATION(Sku.FeatureType.SKIN_TONE.toString(), ""),
    LIPSTICK(Sku.FeatureType.LIPSTICK.toString(), ""),
    MASCARA(Sku.FeatureType.EYE_LASH.toString(), "");

    final String tagId;
    final String variant;

    private TagType(String tagId, String variant) {
        this.tagId = tagId;
        this.variant = variant;
    }

}
