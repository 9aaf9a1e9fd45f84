package com.renvivel.perfectlib.ymk.model;

import java.util.Collections;
import java.util.List;

/**
 * Variants within one makeup type, named by the SKU's subtype text. NONE stands for "no
 * variant" and matches every SKU of a type.
 */
public enum ItemSubType {
    NONE(MakeupType.UNDEFINED, ""),
    HIGHLIGHT(MakeupType.FACE_CONTOUR, "highlight"),
    CONTOUR(MakeupType.FACE_CONTOUR, "contour"),
    HIGHLIGHT_CONTOUR(MakeupType.FACE_CONTOUR, "highlight_contour"),
    EYELASHES(MakeupType.EYE_LASHES, "eyelashes"),
    MASCARA(MakeupType.EYE_LASHES, "mascara");

    public final MakeupType makeupType;
    private final String name;

    ItemSubType(MakeupType makeupType, String name) {
        this.makeupType = makeupType;
        this.name = name;
    }

    /**
     * The subtype text as stored in the SKU's featureSubtype column.
     */
    public String getName() {
        return name;
    }

    /**
     * The subtype texts a SKU of this variant may carry.
     */
    public List<String> getSubtypes() {
        return Collections.singletonList(name);
    }

    /**
     * The variant of the given type named by subType, ignoring case. A type without variants, an
     * unknown or empty name, or a null name gives NONE.
     */
    public static ItemSubType of(MakeupType makeupType, String subType) {
        for (ItemSubType type : values()) {
            if (type != NONE && type.makeupType == makeupType && type.name.equalsIgnoreCase(subType)) {
                return type;
            }
        }
        return NONE;
    }
}
