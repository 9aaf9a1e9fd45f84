package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.ymk.model.ItemSubType;
import com.renvivel.perfectlib.ymk.model.MappingModel.MappingRequest;

/**
 * Represent the type of a tag.
 */
@Keep
@KeepPublicClassMembers
public enum TagType {
    /**
     * HIGHLIGHTER, CONTOUR and HIGHLIGHTER_AND_CONTOUR share the face-contour tagId, and only
     * variant tells them apart. Every other type leaves variant empty.
     */
    LOOK("look", ""),
    BLUSH(MappingRequest.BLUSH.toString(), ""),
    EYELINER(MappingRequest.EYE_LINE.toString(), ""),
    EYESHADOW(MappingRequest.EYE_SHADOW.toString(), ""),
    EYEBROW(MappingRequest.EYE_BROW.toString(), ""),
    HIGHLIGHTER(MappingRequest.FACE_CONTOUR_PATTERN.toString(), ItemSubType.HIGHLIGHT.getName()),
    CONTOUR(MappingRequest.FACE_CONTOUR_PATTERN.toString(), ItemSubType.CONTOUR.getName()),
    HIGHLIGHTER_AND_CONTOUR(MappingRequest.FACE_CONTOUR_PATTERN.toString(), ItemSubType.HIGHLIGHT_CONTOUR.getName()),
    FOUNDATION(MappingRequest.SKIN_TONE.toString(), ""),
    LIPSTICK(MappingRequest.LIPSTICK.toString(), ""),
    MASCARA(MappingRequest.EYE_LASH.toString(), "");

    final String tagId;
    final String variant;

    private TagType(String tagId, String variant) {
        this.tagId = tagId;
        this.variant = variant;
    }

}
