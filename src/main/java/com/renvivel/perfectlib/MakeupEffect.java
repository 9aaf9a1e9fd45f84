/*
 * Maps each public makeup effect to an internal makeup type, item sub type and effect feature, and
 * maps a (type, sub type) pair back to its effect. Each constant either names its feature
 * explicitly or takes it from its makeup type. The reverse lookup, fromModeAndSubType, handles a
 * few special cases first and otherwise needs both fields to match.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.ymk.model.ItemSubType;
import com.renvivel.perfectlib.ymk.model.MakeupType;
import com.renvivel.perfectlib.ymk.model.feature.EffectFeature;

/**
 * The object for the all supported makeup effects/groups.
 *
 * @see MakeupCam
 */
@Keep
@KeepPublicClassMembers
public enum MakeupEffect
{
    EYESHADOW(MakeupType.EYE_SHADOW, ItemSubType.NONE),
    EYELASHES(MakeupType.EYE_LASHES, ItemSubType.EYELASHES),
    MASCARA(MakeupType.EYE_LASHES, ItemSubType.MASCARA),
    EYELINER(MakeupType.EYE_LINES, ItemSubType.NONE),
    BLUSH(MakeupType.BLUSH, ItemSubType.NONE),
    FOUNDATION(MakeupType.SKIN_TONER, ItemSubType.NONE),
    LIPSTICK(MakeupType.LIP_STICK, ItemSubType.NONE),
    SKIN_SMOOTH(MakeupType.SKIN_SMOOTHER, ItemSubType.NONE),
    EYE_COLOR(MakeupType.EYE_CONTACT, ItemSubType.NONE),
    EYEBROW(MakeupType.EYE_BROW, ItemSubType.NONE),
    FACE_ART(MakeupType.FACE_ART, ItemSubType.NONE),
    FACE_SHAPER(MakeupType.FACE_RESHAPER, ItemSubType.NONE),
    EYE_ENLARGER(MakeupType.EYE_ENLARGER, ItemSubType.NONE),
    /**
     * The three face-contour effects share one makeup type, so only the sub type tells them apart
     * in the reverse lookup. Each also names its own feature instead of taking the one from the
     * makeup type.
     */
    HIGHLIGHTER(MakeupType.FACE_CONTOUR, ItemSubType.HIGHLIGHT,
            EffectFeature.FaceHighlight),
    CONTOUR(MakeupType.FACE_CONTOUR, ItemSubType.CONTOUR,
            EffectFeature.FaceContourPattern),
    HIGHLIGHTER_AND_CONTOUR(MakeupType.FACE_CONTOUR, ItemSubType.HIGHLIGHT_CONTOUR,
            EffectFeature.HighlightContour),
    LIP_LINER(MakeupType.LIP_LINER, ItemSubType.NONE,
            EffectFeature.LipLiner);


    final MakeupType makeupType;
    /*package*/ final ItemSubType subType;
    final EffectFeature featureCategory;

    /**
     * Takes the feature from mode.getEventFeature(), so effects declared with two arguments follow
     * their makeup type's feature.
     */
    MakeupEffect(MakeupType mode, ItemSubType itemSubType)
    {
        this(mode, itemSubType, mode.getEventFeature());
    }

    MakeupEffect(MakeupType mode, ItemSubType itemSubType, EffectFeature eventFeature)
    {
        this.makeupType = mode;
        this.subType = itemSubType;
        this.featureCategory = eventFeature;
    }

    /**
     * Returns the effect matching both mode and sub type, and throws IllegalArgumentException when
     * none does. For example, (FACE_CONTOUR, CONTOUR) returns CONTOUR. For EYE_LASHES, any sub
     * type other than EYELASHES, including NONE, yields MASCARA.
     */
    static MakeupEffect fromModeAndSubType(final MakeupType mode, final ItemSubType itemSubType)
    {
        // Eye lashes are split by sub type; the second face art layer maps to FACE_ART.
        if (mode == MakeupType.EYE_LASHES)
        {
            return itemSubType == ItemSubType.EYELASHES ? EYELASHES : MASCARA;
        }

        if (mode == MakeupType.FACE_ART_LAYER_2)
        {
            return FACE_ART;
        }

        // Both fields must match, so (LIP_STICK, HIGHLIGHT) throws even though LIP_STICK alone
        // belongs to LIPSTICK.
        for (MakeupEffect effect : values())
        {
            if (effect.makeupType == mode && effect.subType == itemSubType)
            {
                return effect;
            }
        }
        throw new IllegalArgumentException("Unsupported mode=" + mode + ", itemSubType=" + itemSubType);
    }
}
