/*
 * Lookup tables that turn enum ordinals into small case numbers, one table per enum, filled once
 * when the class initializes. A switch reads table[value.ordinal()] and branches on the stored
 * number. Any slot not assigned below keeps Java's default of 0, which matches none of the listed
 * cases.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.model.MakeupType;

/**
 * Ordinal lookup tables used by switch statements over enums.
 */
class DownloadCacheStrategySwitchMap {

  /**
   * Sized from values(), so every ordinal of DownloadCacheStrategy has a slot; for example,
   * UPDATE_FIRST reads back 2 and CACHE_FIRST_THEN_UPDATE reads back 3.
   */
  static final int[] $SwitchMap$com$renvivel$perfectlib$DownloadCacheStrategy =
      new int[DownloadCacheStrategy.values().length];
  /**
   * Indexed by MakeupType ordinals and created in the static block after the strategy entries are
   * set.
   */
  static final int[] $SwitchMap$com$renvivel$perfectlib$ymk$model$EffectCategory;

  static {
    // Each assignment has its own try, so a constant missing from the enum at run time throws
    // NoSuchFieldError. That error is swallowed and leaves only that one slot at 0, while the
    // other slots are still filled.
    try {
      $SwitchMap$com$renvivel$perfectlib$DownloadCacheStrategy[DownloadCacheStrategy.CACHE_FIRST.ordinal()] = 1;
    } catch (final NoSuchFieldError e) {}
    try {
      $SwitchMap$com$renvivel$perfectlib$DownloadCacheStrategy[DownloadCacheStrategy.UPDATE_FIRST.ordinal()] = 2;
    } catch (final NoSuchFieldError e) {}
    try {
      $SwitchMap$com$renvivel$perfectlib$DownloadCacheStrategy[DownloadCacheStrategy.CACHE_FIRST_THEN_UPDATE.ordinal()] = 3;
    } catch (final NoSuchFieldError e) {}
    $SwitchMap$com$renvivel$perfectlib$ymk$model$EffectCategory = new int[MakeupType.values().length];
    try {
      $SwitchMap$com$renvivel$perfectlib$ymk$model$EffectCategory[MakeupType.SKIN_TONER.ordinal()] = 1;
    } catch (final NoSuchFieldError e) {}
    try {
      $SwitchMap$com$renvivel$perfectlib$ymk$model$EffectCategory[MakeupType.HAIR_DYE.ordinal()] = 2;
    } catch (final NoSuchFieldError e) {}
    try {
      $SwitchMap$com$renvivel$perfectlib$ymk$model$EffectCategory[MakeupType.EYE_WEAR.ordinal()] = 3;
    } catch (final NoSuchFieldError e) {}
    try {
      $SwitchMap$com$renvivel$perfectlib$ymk$model$EffectCategory[MakeupType.HAIR_BAND.ordinal()] = 4;
    } catch (final NoSuchFieldError e) {}
    try {
      $SwitchMap$com$renvivel$perfectlib$ymk$model$EffectCategory[MakeupType.NECKLACE.ordinal()] = 5;
    } catch (final NoSuchFieldError e) {}
    try {
      $SwitchMap$com$renvivel$perfectlib$ymk$model$EffectCategory[MakeupType.EARRINGS.ordinal()] = 6;
    } catch (final NoSuchFieldError e) {}
    try {
      $SwitchMap$com$renvivel$perfectlib$ymk$model$EffectCategory[MakeupType.HAT.ordinal()] = 7;
    } catch (final NoSuchFieldError e) {}
    try {
      $SwitchMap$com$renvivel$perfectlib$ymk$model$EffectCategory[MakeupType.FACE_CONTOUR.ordinal()] = 8;
    } catch (final NoSuchFieldError e) {}
    try {
      $SwitchMap$com$renvivel$perfectlib$ymk$model$EffectCategory[MakeupType.EYE_SHADOW.ordinal()] = 9;
    } catch (final NoSuchFieldError e) {}
    try {
      $SwitchMap$com$renvivel$perfectlib$ymk$model$EffectCategory[MakeupType.LIP_LINER.ordinal()] = 10;
    } catch (final NoSuchFieldError e) {}
  }
}
