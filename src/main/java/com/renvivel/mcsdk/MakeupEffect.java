/*
 * Maps each public makeup effect to an internal BeautyMode plus ItemSubType, and back again
 * through fromMode. Most constants use ItemSubType.NONE; EYELASHES and MASCARA share EYE_LASHES
 * and differ only by subtype.
 */
package com.renvivel.mcsdk;

import com.pf.ymk.model.BeautyMode;
import com.pf.ymk.model.ItemSubType;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

/**
 * Indicate what kind of the makeup effect.
 */
@Keep
@KeepPublicClassMembers
public enum MakeupEffect {
    EYE_SHADOW(BeautyMode.EYE_SHADOW, ItemSubType.NONE),
    EYELASHES(BeautyMode.EYE_LASHES, ItemSubType.EYELASHES),
    MASCARA(BeautyMode.EYE_LASHES, ItemSubType.MASCARA),
    EYELINER(BeautyMode.EYE_LINES, ItemSubType.NONE),
    BLUSH(BeautyMode.BLUSH, ItemSubType.NONE),
    FOUNDATION(BeautyMode.SKIN_TONER, ItemSubType.NONE),
    LIPSTICK(BeautyMode.LIP_STICK, ItemSubType.NONE),
    SKIN_SMOOTH(BeautyMode.SKIN_SMOOTHER, ItemSubType.NONE),
    EYE_COLOR(BeautyMode.EYE_CONTACT, ItemSubType.NONE),
    EYEBROW(BeautyMode.EYE_BROW, ItemSubType.NONE),
    FACE_ART(BeautyMode.FACE_ART, ItemSubType.NONE),
    FACE_SHAPER(BeautyMode.FACE_RESHAPER, ItemSubType.NONE),
    EYE_ENLARGER(BeautyMode.EYE_ENLARGER, ItemSubType.NONE);

    final BeautyMode beautyMode;
    final ItemSubType itemSubType;

    MakeupEffect(BeautyMode beautyMode, ItemSubType itemSubType) {
        this.beautyMode = beautyMode;
        this.itemSubType = itemSubType;
    }

    /**
     * Reverse lookup. EYE_LASHES yields EYELASHES only for subtype EYELASHES, and MASCARA for any
     * other subtype, e.g. NONE. FACE_ART_LAYER_2 folds into FACE_ART. Any other mode returns the
     * first constant in declaration order that carries it; a mode no constant carries throws
     * IllegalArgumentException.
     */
    static MakeupEffect fromMode(BeautyMode mode, ItemSubType itemSubType) {
        if (mode == BeautyMode.EYE_LASHES) {
            return (itemSubType == ItemSubType.EYELASHES) ? EYELASHES : MASCARA;
        } else if (mode == BeautyMode.FACE_ART_LAYER_2) {
            return FACE_ART;
        }

        MakeupEffect[] allESs = values();
        for (MakeupEffect es : allESs) {
            if (es.beautyMode == mode) {
                return es;
            }
        }

        throw new IllegalArgumentException("Unsupported mode=" + mode +
                ", itemSubType=" + itemSubType);
    }
}
