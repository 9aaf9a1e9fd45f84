/*
 * Builds switch tables that map enum constants to small case numbers. Each array is indexed by a
 * constant's ordinal and holds a case number counting from 1, and a 0 entry means the constant has
 * no case. A switch looks up table[constant.ordinal()] and jumps to that case.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.model.MakeupType;
import com.renvivel.perfectlib.ymk.model.ItemSubType;

// Ordinal lookup tables used by switch statements over enums.
class EnumSwitchMaps {
  /**
   * Sized from the enum's values() length at load time, so every ordinal fits; entries that are
   * never set stay 0.
   */
  static final int[] $SwitchMap$com$renvivel$perfectlib$PluginPosition = new int[PluginPosition.values().length];
  static final int[] $SwitchMap$com$renvivel$perfectlib$ymk$model$ContourType;
  static final int[] $SwitchMap$com$renvivel$perfectlib$ymk$model$BeautifyType;

  static {
    // Each assignment sits in its own try, so a constant missing from the enum at runtime throws
    // NoSuchFieldError, is skipped, and the remaining entries are still filled.
    try {
      $SwitchMap$com$renvivel$perfectlib$PluginPosition[PluginPosition.FRONT.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$renvivel$perfectlib$PluginPosition[PluginPosition.BACK.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    // This table is sized and indexed by ItemSubType: HIGHLIGHT, CONTOUR and HIGHLIGHT_CONTOUR get
    // case numbers 1, 2 and 3.
    $SwitchMap$com$renvivel$perfectlib$ymk$model$ContourType = new int[ItemSubType.values().length];
    try {
      $SwitchMap$com$renvivel$perfectlib$ymk$model$ContourType[ItemSubType.HIGHLIGHT.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$renvivel$perfectlib$ymk$model$ContourType[ItemSubType.CONTOUR.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$renvivel$perfectlib$ymk$model$ContourType[ItemSubType.HIGHLIGHT_CONTOUR.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    // Indexed by MakeupType ordinals; for example, the entry at EYE_ENLARGER.ordinal() is 3, so a
    // switch on that constant runs its third case.
    $SwitchMap$com$renvivel$perfectlib$ymk$model$BeautifyType = new int[MakeupType.values().length];
    try {
      $SwitchMap$com$renvivel$perfectlib$ymk$model$BeautifyType[MakeupType.SKIN_SMOOTHER.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$renvivel$perfectlib$ymk$model$BeautifyType[MakeupType.FACE_RESHAPER.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$renvivel$perfectlib$ymk$model$BeautifyType[MakeupType.EYE_ENLARGER.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
  }
}
