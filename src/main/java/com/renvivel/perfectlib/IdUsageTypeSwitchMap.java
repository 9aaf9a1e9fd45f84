/*
 * Lookup table mapping IdUsageDao.ValueType ordinals to case numbers, LOOK to 1 and SKU to 2,
 * filled when the class initializes; any other ordinal keeps 0.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.idusage.IdUsageDao;

/**
 * Ordinal lookup table used by switch statements over id usage types.
 */
class IdUsageTypeSwitchMap {

  static final int[] $SwitchMap$com$renvivel$perfectlib$ymk$database$ymk$idusage$IdUsage$ValueType =
      new int[IdUsageDao.ValueType.values().length];

  static {
    // A NoSuchFieldError for a constant missing at run time is caught here, which leaves that slot
    // at 0.
    try {
      $SwitchMap$com$renvivel$perfectlib$ymk$database$ymk$idusage$IdUsage$ValueType[IdUsageDao.ValueType.LOOK.ordinal()] = 1;
    } catch (final NoSuchFieldError e) {}
    try {
      $SwitchMap$com$renvivel$perfectlib$ymk$database$ymk$idusage$IdUsage$ValueType[IdUsageDao.ValueType.SKU.ordinal()] = 2;
    } catch (final NoSuchFieldError e) {}
  }
}
