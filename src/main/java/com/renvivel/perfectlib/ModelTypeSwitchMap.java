/*
 * Builds a table that maps MakeupType constants to fixed case numbers, indexed by each constant's
 * ordinal. The static initializer fills it once, when the class is first used, and later reads
 * need no further setup.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.model.MakeupType;

class ModelTypeSwitchMap {

    /**
     * Sized to the number of MakeupType constants, so any ordinal is a valid index; slots for
     * constants not listed below keep the default 0, which no listed constant uses.
     */
    static final int[] $SwitchMap$com$renvivel$perfectlib$ymk$model$ModelType =
            new int[MakeupType.values().length];

    static {
        // Each assignment has its own try block: if a constant is absent from MakeupType at run
        // time, the NoSuchFieldError is swallowed, that one slot stays 0 and the remaining slots
        // are still filled.
        try {
            // For example, the slot for HAIR_DYE gets 1 whatever its ordinal is, so the case
            // numbers stay fixed even if the enum's order changes.
            $SwitchMap$com$renvivel$perfectlib$ymk$model$ModelType[
                    MakeupType.HAIR_DYE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$ModelType[
                    MakeupType.SKIN_SMOOTHER.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$ModelType[
                    MakeupType.FACE_RESHAPER.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$ModelType[
                    MakeupType.EYE_ENLARGER.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$ModelType[
                    MakeupType.EYE_SHADOW.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$ModelType[
                    MakeupType.EYE_LINES.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$ModelType[
                    MakeupType.EYE_LASHES.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$ModelType[
                    MakeupType.SKIN_TONER.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // BLUSH maps to 9; the numbers run from 1 to 18 in the order listed here, one per
            // constant, with no repeats.
            $SwitchMap$com$renvivel$perfectlib$ymk$model$ModelType[
                    MakeupType.BLUSH.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$ModelType[
                    MakeupType.LIP_STICK.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$ModelType[
                    MakeupType.EYE_BROW.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$ModelType[
                    MakeupType.EYE_CONTACT.ordinal()] = 12;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$ModelType[
                    MakeupType.EYE_WEAR.ordinal()] = 13;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$ModelType[
                    MakeupType.HAIR_BAND.ordinal()] = 14;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // FACE_ART and FACE_ART_LAYER_2 are separate constants and get distinct numbers, 15
            // and 16.
            $SwitchMap$com$renvivel$perfectlib$ymk$model$ModelType[
                    MakeupType.FACE_ART.ordinal()] = 15;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$ModelType[
                    MakeupType.FACE_ART_LAYER_2.ordinal()] = 16;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$renvivel$perfectlib$ymk$model$ModelType[
                    MakeupType.FACE_CONTOUR.ordinal()] = 17;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // LIP_LINER takes the last number, 18; any constant not given its own block here reads
            // as 0.
            $SwitchMap$com$renvivel$perfectlib$ymk$model$ModelType[
                    MakeupType.LIP_LINER.ordinal()] = 18;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
