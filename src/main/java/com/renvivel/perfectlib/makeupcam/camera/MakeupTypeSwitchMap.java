/*
 * Holds two lookup tables that turn enum ordinals into small case numbers, both built once in the
 * static initializer. The first covers 22 MakeupType constants numbered 1 to 22. The second covers
 * FaceContour.Type, with HIGHLIGHT as 1 and CONTOUR as 2. The numbering differs from
 * MakeupFilterSwitchMap, so a value read from one table means nothing in the other.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.perfectlib.ymk.model.MakeupModel;
import com.renvivel.perfectlib.ymk.model.MakeupType;

class MakeupTypeSwitchMap {
    /**
     * Sized from MakeupType.values(), so any ordinal is in range. A constant not listed below
     * reads 0.
     */
    static final int[] $SwitchMap$com$renvivel$perfectlib$ymk$model$MakeupType = new int[MakeupType.values().length];
    /**
     * Has no initializer. The static block assigns it exactly once, after every MakeupType entry
     * has been written, as its final modifier requires.
     */
    static final int[] $SwitchMap$com$renvivel$perfectlib$ymk$model$MakeupModel$FaceContour$Type;

    static {
        // Each entry has its own try. If the enum linked at run time lacks a constant,
        // NoSuchFieldError is caught, that slot stays 0 and the remaining entries are still
        // written.
        try {
            // Example: EYE_BROW.ordinal() indexes a slot that gets 1, while in
            // MakeupFilterSwitchMap the same type gets 4.
            $SwitchMap$com$renvivel$perfectlib$ymk$model$MakeupType[MakeupType.EYE_BROW.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$MakeupType[MakeupType.FACE_CONTOUR.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$MakeupType[MakeupType.SKIN_TONER.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$MakeupType[MakeupType.EYE_SHADOW.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$MakeupType[MakeupType.LIP_LINER.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$MakeupType[MakeupType.HAIR_DYE.ordinal()] = 6;
        } catch (NoSuchFieldError unused) {
        }
        try {
            // EYE_LINES is listed here but not in MakeupFilterSwitchMap, where its slot reads 0.
            $SwitchMap$com$renvivel$perfectlib$ymk$model$MakeupType[MakeupType.EYE_LINES.ordinal()] = 7;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$MakeupType[MakeupType.EYE_LASHES.ordinal()] = 8;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$MakeupType[MakeupType.LIP_STICK.ordinal()] = 9;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$MakeupType[MakeupType.BLUSH.ordinal()] = 10;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$MakeupType[MakeupType.EYE_CONTACT.ordinal()] = 11;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$MakeupType[MakeupType.TEETH_WHITENER.ordinal()] = 12;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$MakeupType[MakeupType.FACE_RESHAPER.ordinal()] = 13;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$MakeupType[MakeupType.EYE_ENLARGER.ordinal()] = 14;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$MakeupType[MakeupType.EYE_WEAR.ordinal()] = 15;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$MakeupType[MakeupType.HAIR_BAND.ordinal()] = 16;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$MakeupType[MakeupType.NECKLACE.ordinal()] = 17;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$MakeupType[MakeupType.EARRINGS.ordinal()] = 18;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$MakeupType[MakeupType.HAT.ordinal()] = 19;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$MakeupType[MakeupType.FACE_ART.ordinal()] = 20;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$MakeupType[MakeupType.FACE_ART_LAYER_2.ordinal()] = 21;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$MakeupType[MakeupType.SKIN_SMOOTHER.ordinal()] = 22;
        } catch (NoSuchFieldError unused) {
        }
        // The array is sized from FaceContour.Type.values() before its two entries are written, so
        // both ordinals are in range.
        $SwitchMap$com$renvivel$perfectlib$ymk$model$MakeupModel$FaceContour$Type = new int[MakeupModel.FaceContour.Type.values().length];
        try {
            // The catch keeps a link-time lack of HIGHLIGHT from stopping CONTOUR's entry from
            // loading.
            $SwitchMap$com$renvivel$perfectlib$ymk$model$MakeupModel$FaceContour$Type[MakeupModel.FaceContour.Type.HIGHLIGHT.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$MakeupModel$FaceContour$Type[MakeupModel.FaceContour.Type.CONTOUR.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
    }
}
