/*
 * Lookup table from MakeupType ordinal to a small case number, filled once when the class
 * initializes. Code can then branch on a fixed int instead of on the enum's ordinal. Thirteen
 * makeup types get the numbers 1 through 13 in the order listed. Any other type keeps the array
 * default 0, which matches none of those numbers.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.model.MakeupType;

class EffectTypeSwitchMap2 {
    /**
     * The array is sized from MakeupType.values() at initialization, so every ordinal of the enum
     * in use has a slot. Index it with ordinal(); for example, EYE_LINES gives 3.
     */
    static final int[] $SwitchMap$com$renvivel$perfectlib$ymk$model$MakeupType = new int[MakeupType.values().length];

    static {
        // Each assignment has its own try. A constant missing from the MakeupType in use throws
        // NoSuchFieldError for that entry only. Its slot stays 0 and the other entries are still
        // filled, instead of class initialization failing.
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$MakeupType[MakeupType.EYE_SHADOW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$MakeupType[MakeupType.EYE_LASHES.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$MakeupType[MakeupType.EYE_LINES.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$MakeupType[MakeupType.BLUSH.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$MakeupType[MakeupType.SKIN_TONER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$MakeupType[MakeupType.LIP_STICK.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$MakeupType[MakeupType.HAIR_DYE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$MakeupType[MakeupType.EYE_CONTACT.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$MakeupType[MakeupType.EYE_BROW.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$MakeupType[MakeupType.SKIN_SMOOTHER.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$MakeupType[MakeupType.FACE_RESHAPER.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$MakeupType[MakeupType.EYE_ENLARGER.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            // EYE_WEAR takes 13, the last number. A new entry needs a number not already used, or
            // two types would share one case.
            $SwitchMap$com$renvivel$perfectlib$ymk$model$MakeupType[MakeupType.EYE_WEAR.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
    }
}
