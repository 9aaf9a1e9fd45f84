/*
 * Builds immutable descriptions of the sub-items of a makeup SKU item from the local pattern
 * database, given the item's makeup type and GUID. fromSkuInfo passes the SKU's model and itemGuid
 * to buildSubItems, which first calls PerfectLib.checkWorkerThread and then picks a path by makeup
 * type: an empty list for five excluded types, palette color-index entries for eye shadow, lip
 * liner and face contour, or one entry per loadable pattern for the rest. Every sub-item is
 * assembled through Builder, which passes strings through ValueUtils.normalizeString. The result
 * is either an ImmutableList or an empty list when the GUID is empty.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.perfectlib.ymk.database.ymk.pattern.PatternPalette;
import com.renvivel.perfectlib.ymk.database.ymk.pattern.PatternPaletteInfoDao;
import com.renvivel.perfectlib.ymk.model.MakeupType;
import com.renvivel.perfectlib.ymk.model.YmkModel;
import com.renvivel.perfectlib.ymk.template.EffectTypes;
import com.renvivel.perfectlib.ymk.template.PanelDataCenter;
import com.renvivel.perfectlib.ymk.template.Template2;
import com.renvivel.perfectlib.ymk.utility.ValueUtils;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

final class SubItemInfo {
  private final String guid;
  private final String name;
  private final String colorNumber;
  /**
   * Despite the name, on the palette path this holds ARGB color values chosen from the palette's
   * pattern colors, not the indices themselves; it stays empty on the pattern path.
   */
  private final List<Integer> colorIndices;
  /**
   * Color-set GUID of the source pattern on the pattern path; left as the builder's empty string
   * on the palette path.
   */
  private final String pattern;
  private final List<SubItemInfo> subItems;

  /**
   * Takes the builder's field values by reference, with no further copying or normalization here.
   */
  private SubItemInfo(Builder builder) {
    this.guid = builder.guid;
    this.name = builder.name;
    this.colorNumber = builder.colorNumber;
    this.colorIndices = builder.colorIndices;
    this.pattern = builder.pattern;
    this.subItems = builder.subItems;
  }

  public String getGuid() {
    return guid;
  }

  public String getColorNumber() {
    return colorNumber;
  }

  public List<Integer> getColorIndices() {
    return colorIndices;
  }

  public String getPattern() {
    return pattern;
  }

  /**
   * Reads the SKU's model and itemGuid fields directly, so a null skuInfo throws
   * NullPointerException.
   */
  static List<SubItemInfo> fromSkuInfo(SkuInfo skuInfo) {
    return buildSubItems(skuInfo.model, skuInfo.itemGuid);
  }

  /**
   * Example: HAIR_DYE returns an empty list before any database access, EYE_SHADOW goes to
   * queryPatternSubItems, and NECKLACE takes the pattern path, where only patterns whose dimension
   * supports 3D are kept.
   */
  private static List<SubItemInfo> buildSubItems(MakeupType makeupType, String itemGuid) {
    PerfectLib.checkWorkerThread();
    // A null or empty GUID returns an empty list right away, so the database is never queried for
    // it.
    if (TextUtils.isEmpty(itemGuid)) {
      return Collections.emptyList();
    }
    // A null makeupType throws NullPointerException at this switch, after the GUID check has
    // passed.
    switch (makeupType) {
      // These five types never get sub-items here: they return an empty list with no logging.
      case HAIR_BAND:
      case EYE_WEAR:
      case EYE_CONTACT:
      case HAIR_DYE:
      case SKIN_TONER:
        return Collections.emptyList();
      default:
        List<SubItemInfo> subItems = new LinkedList<>();
        // Eye shadow, lip liner and face contour take the palette path, whose list replaces the
        // empty one created above.
        if (isSupportedMode(makeupType)) {
          subItems = queryPatternSubItems(itemGuid);
        } else {
          // Pattern-major types outside the palette path are rejected with an exception instead of
          // returning partial data.
          if (EffectTypes.isPatternMajor(makeupType)) {
            throw new UnsupportedOperationException("Pattern major isn't supported.");
          }
          List<String> subItemIds = (!TextUtils.isEmpty(itemGuid) ? PatternPaletteInfoDao.getPatternIdsByPaletteId(YmkDatabase.getReadableDatabase2(), itemGuid, "", false) : Collections.<String>emptyList());
          for (String subItemId : subItemIds) {
            YmkModel.Pattern pattern2 = Template2.loadPattern(subItemId);
            // A pattern that fails to load or loads as the EMPTY placeholder is logged and
            // skipped, so one bad ID does not abort the whole list.
            if (pattern2 == null || pattern2 == YmkModel.Pattern.EMPTY) {
              Logger.e("SubItemInfo", "[getSubItems] can not get pattern, ID=" + subItemId);
              continue;
            }
            // For the types listed in isUnavailable, patterns without 3D support are dropped
            // without logging.
            if (isUnavailable(makeupType, pattern2.getDimension())) {
              continue;
            }
            subItems.add(fromPattern(pattern2));
          }
        }
        // An empty result is logged as suspicious but is still returned, so callers get an empty
        // list rather than an error.
        if (subItems.isEmpty()) {
          Logger.e("SubItemInfo", "[getSubItems] beautyMode=" + makeupType + " skuItem guid=" + itemGuid + " subItem size=" + subItems.size() + ", is it correct?");
        }
        // Copied into an ImmutableList so callers cannot modify the returned sub-items.
        return ImmutableList.copyOf(subItems);
    }
  }

  static boolean isSupportedMode(MakeupType makeupType) {
    switch (makeupType) {
      case EYE_SHADOW:
      case LIP_LINER:
      case FACE_CONTOUR:
        return true;
      default:
        return false;
    }
  }

  /**
   * Loads the palette, maps each of its pattern items to an ARGB value, then makes one sub-item
   * per color-index string stored for the palette. Each GUID combines the item GUID with that
   * index string through ApplyEffectUtility.buildIndexedGuid. For example, palette colors [A, B,
   * C] with an index string parsed to [2, 0] give colors [C, A], while a string that parses to an
   * empty list gives all three colors.
   */
  private static List<SubItemInfo> queryPatternSubItems(String itemGuid) {
    SQLiteDatabase database = YmkDatabase.getReadableDatabase2();
    // Copied into an ImmutableList because Lists.transform returns a lazy view that would rerun
    // the mapping function on every get.
    ImmutableList<Integer> subItemIds = ImmutableList.copyOf(Lists.transform(PanelDataCenter.getPatternItems(Template2.loadPalette(itemGuid)), SubItemIdFunction.getInstance()));
    List<SubItemInfo> subItems = new LinkedList<>();
    Iterable<String> innerItemIds = PatternPaletteInfoDao.getColorIndexesByPaletteId(database, itemGuid, false);
    for (String colorIndices : innerItemIds) {
      subItems.add(new Builder()
              .setGuid(ApplyEffectUtility.buildIndexedGuid(itemGuid, colorIndices))
              .setColorIndices(selectByIndices(subItemIds, PatternPalette.parseIntList(colorIndices)))
              .build());
    }
    return subItems;
  }

  /**
   * Shared by SubItemIdFunction: it passes the color through ObjectUtils.requireNonNull and then
   * returns its getArgb value.
   */
  static Integer colorOf(YmkModel.ArgbColor argbColor) {
    return ObjectUtils.requireNonNull(argbColor).getArgb();
  }

  /**
   * Returns true only for the eight listed types when the dimension does not support 3D; every
   * other type returns false. For example, EYE_BROW with a dimension lacking 3D support is
   * unavailable, while NECKLACE with 3D support is kept. A null dimensionType for a listed type
   * throws NullPointerException.
   */
  static boolean isUnavailable(MakeupType makeupType, YmkModel.DimensionType dimensionType) {
    switch (makeupType) {
      case EYE_WEAR:
      case HAIR_BAND:
      case NECKLACE:
      case EARRINGS:
      case FACE_ART:
      case FACE_ART_LAYER_2:
      case EYE_BROW:
      case FACE_CONTOUR:
        return !dimensionType.supports3D();
    }
    return false;
  }

  /**
   * Uses the pattern ID as the GUID, the preview's color number and the pattern's color-set GUID,
   * and leaves the colors empty; a null preview throws NullPointerException.
   */
  static SubItemInfo fromPattern(YmkModel.Pattern pattern2) {
    return new Builder()
            .setGuid(pattern2.getPatternId())
            .setColorNumber(pattern2.getPreview().getColorNumber())
            .setPattern(pattern2.getColorSetGuid())
            .build();
  }

  /**
   * Returns the given list itself, not a new one, when CollectionUtils.isNullOrEmpty reports the
   * indices null or empty. Otherwise it builds a new list in index order, and repeats are allowed,
   * so [A, B, C] with indices [1, 1] gives [B, B]. An out-of-range index throws
   * IndexOutOfBoundsException, and a null index fails when it is unboxed.
   */
  static <T> List<T> selectByIndices(List<T> list, Collection<Integer> indices) {
    if (CollectionUtils.isNullOrEmpty(indices)) {
      return list;
    }
    List<T> newList = new LinkedList<>();
    for (Integer index : indices) {
      newList.add(list.get(index));
    }
    return newList;
  }

  /**
   * Every field starts as an empty string or empty list, so unset fields are not null; name and
   * subItems have no setter and keep these defaults.
   */
  static class Builder {
    private String guid = "";
    private String name = "";
    private String colorNumber = "";
    private List<Integer> colorIndices = Collections.emptyList();
    private String pattern = "";
    private List<SubItemInfo> subItems = Collections.emptyList();

    Builder() {}

    Builder setGuid(String guid) {
      this.guid = ValueUtils.normalizeString(guid);
      return this;
    }

    Builder setColorNumber(String colorNumber) {
      this.colorNumber = ValueUtils.normalizeString(colorNumber);
      return this;
    }

    Builder setColorIndices(List<Integer> colorIndices) {
      this.colorIndices = ValueUtils.unmodifiableCopy(colorIndices);
      return this;
    }

    Builder setPattern(String pattern) {
      this.pattern = ValueUtils.normalizeString(pattern);
      return this;
    }

    /**
     * Can be called more than once; each call makes a new SubItemInfo from the builder's current
     * field values.
     */
    SubItemInfo build() {
      return new SubItemInfo(this);
    }
  }
}
