/*
 * Maps guid strings to FeatureType and then to MakeupType. It also picks one of two strings by
 * whether a guid's makeup type counts as an accessory, and looks up SKU ids for pattern and
 * palette guids in the readable database. Every lookup falls back to UNDEFINED when nothing
 * matches.
 */
package com.renvivel.perfectlib.ymk.template;

import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.perfectlib.ymk.database.ymk.palette.PaletteDao;
import com.renvivel.perfectlib.ymk.database.ymk.pattern.PatternInfoDao;
import com.renvivel.perfectlib.ymk.model.MakeupType;
import com.renvivel.perfectlib.ymk.model.Sku.FeatureType;

public final class TemplateUtils {

  /**
   * Compares the guid with each constant's toString, ignoring case. The loop does not break, so
   * the last match wins. A null or unmatched guid gives UNDEFINED.
   */
  public static FeatureType toMappingRequest(final String guid) {
    FeatureType result = FeatureType.UNDEFINED;

    for (FeatureType tmp : FeatureType.values()) {
      if (tmp.toString().equalsIgnoreCase(guid)) {
        result = tmp;
      }
    }

    return result;
  }

  /**
   * Picks the last MakeupType whose feature type equals the argument, or UNDEFINED if none does.
   */
  public static MakeupType toMakeupType(final FeatureType mappingRequest) {
    MakeupType result = MakeupType.UNDEFINED;

    for (MakeupType tmp : MakeupType.values()) {
      if (tmp.getFeatureType() == mappingRequest) {
        result = tmp;
      }
    }

    return result;
  }

  /**
   * For example, when the guid maps to WIG this returns ifTrue.
   */
  public static String selectIfAccessory(final String effectGuid,
      final String ifTrue, final String ifFalse) {
    return isAccessoryOrSpecial(getMakeupType(effectGuid)) ? ifTrue : ifFalse;
  }

  /**
   * This mirrors selectIfAccessory with the branches swapped, so a WIG guid returns ifFalse.
   */
  public static String selectIfNotAccessory(final String effectGuid,
      final String ifTrue, final String ifFalse) {
    return isAccessoryOrSpecial(getMakeupType(effectGuid)) ? ifFalse : ifTrue;
  }

  public static MakeupType getMakeupType(final String guid) {
    return toMakeupType(toMappingRequest(guid));
  }

  public static String getPatternSkuId(final String patternGuid) {
    return PatternInfoDao.getSkuId(YmkDatabase.getReadableDatabase2(), patternGuid);
  }

  public static String getPaletteSkuId(final String paletteGuid) {
    return PaletteDao.getSkuId(YmkDatabase.getReadableDatabase2(), paletteGuid);
  }

  public static boolean isAccessoryOrSpecial(final MakeupType makeupType) {
    // Switching on null throws NullPointerException. getMakeupType never passes null, because
    // toMakeupType starts from UNDEFINED.
    switch (makeupType) {
      case EYE_CONTACT:
      case WIG:
      case FACE_ART:
      case FACE_ART_LAYER_2:
        return true;
      default:
        // Types outside the four listed cases defer to their own isAccessory flag.
        return makeupType.isAccessory();
    }
  }

}
