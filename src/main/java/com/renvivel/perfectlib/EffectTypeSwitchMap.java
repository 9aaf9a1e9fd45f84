/*
 * Builds a lookup table from MakeupType ordinals to case numbers 1 through 13, so a switch can
 * branch on a constant's table entry instead of on its ordinal. The table is filled once, in a
 * static initializer, when the class is first used.
 */
package com.renvivel.perfectlib;

/**
 * Maps EffectType ordinals to switch case numbers; constants missing at runtime are skipped.
 */
class EffectTypeSwitchMap
{
    /**
     * Sized from MakeupType.values() at class load, so every ordinal of the running enum is a
     * valid index. Entries not set below keep Java's default of 0, which matches no case number.
     */
    static final int[] $SwitchMap$com$renvivel$perfectlib$ymk$model$EffectType = new int[com.renvivel.perfectlib.ymk.model.MakeupType.values().length];

    static {
        // Each assignment sits in its own try. A constant missing from the MakeupType present at
        // runtime then throws NoSuchFieldError, which is caught, and only its own entry stays 0
        // while the rest are still filled. For example, if HAIR_BAND were absent, the entries for
        // SKIN_TONER, EYE_CONTACT and EYE_WEAR would still hold 1 to 3, and EARRINGS would still
        // hold 13.
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$EffectType[com.renvivel.perfectlib.ymk.model.MakeupType.SKIN_TONER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$EffectType[com.renvivel.perfectlib.ymk.model.MakeupType.EYE_CONTACT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$EffectType[com.renvivel.perfectlib.ymk.model.MakeupType.EYE_WEAR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$EffectType[com.renvivel.perfectlib.ymk.model.MakeupType.HAIR_BAND.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$EffectType[com.renvivel.perfectlib.ymk.model.MakeupType.HAIR_DYE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$EffectType[com.renvivel.perfectlib.ymk.model.MakeupType.FACE_CONTOUR.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$EffectType[com.renvivel.perfectlib.ymk.model.MakeupType.LIP_LINER.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$EffectType[com.renvivel.perfectlib.ymk.model.MakeupType.EYE_SHADOW.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$EffectType[com.renvivel.perfectlib.ymk.model.MakeupType.EYE_BROW.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$EffectType[com.renvivel.perfectlib.ymk.model.MakeupType.FACE_ART.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$EffectType[com.renvivel.perfectlib.ymk.model.MakeupType.FACE_ART_LAYER_2.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$EffectType[com.renvivel.perfectlib.ymk.model.MakeupType.NECKLACE.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            // 13 is the highest case number; a switch reading this table sees values 0 to 13 only.
            $SwitchMap$com$renvivel$perfectlib$ymk$model$EffectType[com.renvivel.perfectlib.ymk.model.MakeupType.EARRINGS.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
    }
}
