/*
 * Builds a lookup table from MakeupType ordinals to small case numbers for eleven makeup types,
 * filled once in the static initializer. The array is sized to the enum's constant count, so every
 * ordinal is a valid index. Any type not listed, such as LIP_STICK, reads 0.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.perfectlib.ymk.model.MakeupType;

class MakeupFilterSwitchMap {
    /**
     * Example: BLUSH's slot holds 1 and LIP_LINER's holds 11. These numbers differ from
     * MakeupTypeSwitchMap, where BLUSH is 10, so the two tables are not interchangeable.
     */
    static final int[] $SwitchMap$com$renvivel$perfectlib$ymk$model$MakeupType = new int[MakeupType.values().length];

    static {
        // Each entry sits in its own try. If the enum linked at run time has no such constant, the
        // NoSuchFieldError is caught, that slot keeps 0 and the later entries still load.
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$MakeupType[MakeupType.BLUSH.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$MakeupType[MakeupType.EYE_LASHES.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$MakeupType[MakeupType.EYE_CONTACT.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$MakeupType[MakeupType.EYE_BROW.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$MakeupType[MakeupType.FACE_RESHAPER.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$MakeupType[MakeupType.EYE_ENLARGER.ordinal()] = 6;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$MakeupType[MakeupType.SKIN_TONER.ordinal()] = 7;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$MakeupType[MakeupType.HAIR_DYE.ordinal()] = 8;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$MakeupType[MakeupType.FACE_CONTOUR.ordinal()] = 9;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$MakeupType[MakeupType.EYE_SHADOW.ordinal()] = 10;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$MakeupType[MakeupType.LIP_LINER.ordinal()] = 11;
        } catch (NoSuchFieldError unused) {
        }
    }
}
