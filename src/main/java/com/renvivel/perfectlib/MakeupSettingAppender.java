/*
 * Turns virtual try-on requests into makeup engine settings, and clears or reads those settings
 * back by makeup type. fromSettingPair and fromEffectId both go through buildItem, which finds the
 * SKU record in a SKU set or the local database and wraps it in an ApplySkuInfo.
 * appendToMakeupState sets the cache mode from the info's makeup type, then sends the info to a
 * per-feature append method. That method builds the matching setting, stores it in the shared
 * MakeupSettings and records it as the info's edit items. appendAllToMakeupState does the same for
 * a list of hair dye SKUs, which it merges into one hair dye setting.
 */
package com.renvivel.perfectlib;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.ApplyEffectUtility.ApplySkuInfo;
import com.renvivel.perfectlib.exceptions.SkuNotFoundException;
import com.renvivel.perfectlib.makeupcam.camera.MakeupEngineState;
import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.perfectlib.ymk.database.ymk.pattern.PatternPalette;
import com.renvivel.perfectlib.ymk.database.ymk.pattern.PatternPalette.PaletteInfo;
import com.renvivel.perfectlib.ymk.database.ymk.pattern.PatternPalette.Side;
import com.renvivel.perfectlib.ymk.database.ymk.pattern.PatternPaletteInfoDao;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuDao;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuRecord;
import com.renvivel.perfectlib.ymk.database.ymk.skuset.SkuSetSupportedPattern;
import com.renvivel.perfectlib.ymk.kernelctrl.dataeditcenter.MakeupSettings;
import com.renvivel.perfectlib.ymk.kernelctrl.dataeditcenter.MakeupSettings.EyeShadowSetting;
import com.renvivel.perfectlib.ymk.model.MakeupType;
import com.renvivel.perfectlib.ymk.model.YmkModel.ArgbColor;
import com.renvivel.perfectlib.ymk.model.YmkModel.FaceMask;
import com.renvivel.perfectlib.ymk.model.YmkModel.Pattern;
import com.renvivel.perfectlib.ymk.model.YmkModel.RenderLevel;
import com.renvivel.perfectlib.ymk.model.YmkModel.ShadowStyle;
import com.renvivel.perfectlib.ymk.template.Template2;
import com.renvivel.perfectlib.ymk.unit.sku.SkuSetUnit;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stateless set of static helpers; all state lives in the MakeupSettings and ApplySkuInfo objects
 * the callers pass in and the database rows the methods read.
 */
final class MakeupSettingAppender {

    /**
     * Builds an ApplySkuInfo from a stored try-on setting paired with its SKU record. The record
     * is used only to read its feature type, which picks the sub-item and fallback GUIDs; the SKU
     * lookup itself is repeated in buildItem.
     */
    static ApplyEffectUtility.ApplySkuInfo fromSettingPair(@NonNull final Pair<VtoSetting, SkuRecord> pair) {
        final VtoSetting vtoSetting = pair.first;

        final SkuRecord sku = pair.second;

        // No intensities are carried over from a VtoSetting, so an empty list is passed where
        // fromEffectId passes the effect's own intensities.
        return buildItem(
                vtoSetting.skuSetGuid,
                vtoSetting.productGuid,
                vtoSetting.skuGuid,
                vtoSetting.guidForFeature(sku.getFeatureType()),
                vtoSetting.fallbackGuidFor(sku.getFeatureType()),
                Collections.emptyList()
        );
    }

    /**
     * Builds an ApplySkuInfo from an EffectId by passing its GUIDs and intensity list straight
     * through to buildItem, which does the SKU lookup.
     */
    static ApplyEffectUtility.ApplySkuInfo fromEffectId(@NonNull final EffectId effectId) {
        return buildItem(
                effectId.skuSetGuid,
                effectId.productGuid,
                effectId.skuGuid,
                effectId.subItemGuid,
                effectId.subSubItemGuid,
                effectId.intensities
        );
    }

    /**
     * Shared path for both factory methods: it resolves the SKU record and hands it to
     * ApplyEffectUtility.buildApplySkuInfo with the five GUIDs and the intensities. It reads the
     * database, so callers must run it where PerfectLib.checkWorkerThread accepts the current
     * thread.
     */
    @NonNull
    private static ApplySkuInfo buildItem(
            @NonNull final String skuSetGuid,
            @NonNull final String productGuid,
            @NonNull final String skuGuid,
            @NonNull final String subItemGuid,
            @NonNull final String subSubItemGuid,
            @NonNull final List<Integer> intensities
    ) {
        // The thread check runs before any SKU-set or database access, so a call from the wrong
        // thread is caught before work starts.
        PerfectLib.checkWorkerThread();

        final SkuRecord sku;
        // A valid SKU-set GUID takes priority. In that case the SKU comes from the SKU-set unit,
        // and productGuid is not used for the lookup.
        if (SkuSetUnit.isValidSkuSetId(skuSetGuid)) {
            sku = SkuSetUnit.getSkuSetSkuById(skuSetGuid);
        } else {
            // not a SKU-set, the SKU has to be in the local database
            final Optional<SkuRecord> result = SkuDao.findByGuid(YmkDatabase.getReadableDatabase2(), productGuid);
            if (result.isPresent()) {
                sku = result.get();
            } else {
                // Throws rather than returning an empty info, so callers of fromSettingPair and
                // fromEffectId must handle SkuNotFoundException. The message carries both GUIDs to
                // identify the missing SKU.
                throw new SkuNotFoundException("SKU-SET guid is invalid and SKU not found in local, try download this SKU first. skuSetGuid=" + skuSetGuid + ", skuGuid=" + productGuid);
            }
        }
        // The resolved record is passed alongside the raw GUIDs; ApplyEffectUtility decides how
        // they combine into patterns, palettes and colors.
        return ApplyEffectUtility.buildApplySkuInfo(
                skuSetGuid,
                productGuid,
                skuGuid,
                subItemGuid,
                subSubItemGuid,
                sku,
                intensities
        );
    }

    /**
     * Applies one SKU to the shared MakeupSettings. The info's makeup type selects the append
     * method, and that method replaces the single slot for its type. The cache mode is set before
     * dispatch, so it changes even when the append method later rejects the info for having no
     * colors.
     */
    static void appendToMakeupState(@NonNull final MakeupSettings makeupSettings, @NonNull final ApplyEffectUtility.ApplySkuInfo info, @NonNull final EffectConfig effectConfig) {
        final MakeupType mode = info.getBeautyMode();
        // The colors are read once here and passed to most handlers. Eye shadow and hair dye read
        // them again from the info themselves.
        final List<ArgbColor> argbColors = info.getColors();
        makeupSettings.setCacheMode(mode.getMakeupCacheMode());
        final boolean appended;
        switch (mode) {
            case EYE_SHADOW:
                appended = appendEyeShadow(makeupSettings, info);
                break;
            case EYE_LASHES:
                appended = appendEyelashes(makeupSettings, info, argbColors);
                break;
            case EYE_LINES:
                appended = appendEyeliner(makeupSettings, info, argbColors);
                break;
            case BLUSH:
                appended = appendBlush(makeupSettings, info, argbColors);
                break;
            case SKIN_TONER:
                appended = appendFoundation(makeupSettings, info, argbColors);
                break;
            case LIP_STICK:
                appended = appendLipstick(makeupSettings, info, argbColors);
                break;
            case HAIR_DYE:
                appended = appendHairDye(makeupSettings, info, effectConfig);
                break;
            case EYE_CONTACT:
                appended = appendEyeColor(makeupSettings, info, argbColors);
                break;
            case EYE_BROW:
                appended = appendEyebrow(makeupSettings, info, argbColors);
                break;
            default:
                // Any makeup type without an append method is logged and rejected with an
                // exception. The cache mode set above has already changed by this point.
                Logger.e("EditSettingControl", "[appendToMakeupState] failed. Mode not matched, mode=" + mode);
                throw new IllegalArgumentException("Unsupported mode=" + mode);
        }
        if (!appended) {
            info.markApplied();
        }
    }

    /**
     * Applies several SKUs of one makeup type at once. Only hair dye is supported; every other
     * type is logged and rejected with an exception.
     */
    static void appendAllToMakeupState(@NonNull MakeupSettings makeupSettings, @NonNull List<ApplyEffectUtility.ApplySkuInfo> skuInfoList, @NonNull EffectConfig effectConfig) {
        // The mode and cache mode come from the first element only, so the list must be non-empty
        // and all its entries are treated as that first entry's type.
        final MakeupType mode = skuInfoList.get(0).getBeautyMode();
        makeupSettings.setCacheMode(mode.getMakeupCacheMode());
        switch (mode) {
            case HAIR_DYE:
                // The whole list goes to appendHairDyeAuto, which decides whether a one-color
                // pattern or the multi-color merge is used.
                if (!appendHairDyeAuto(makeupSettings, skuInfoList, effectConfig)) {
                    for (ApplySkuInfo info : skuInfoList) {
                        info.markApplied();
                    }
                }
                break;
            default:
                // The log lists the keys of every SKU in the list, produced lazily by
                // Lists.transform with KeyExtractor.
                Logger.e("EditSettingControl", "[appendToMakeupState] failed. Mode not matched, mode=" + mode + " skuGuidList=" + Lists.transform(skuInfoList, KeyExtractor.getInstance()));
                throw new IllegalArgumentException("Unsupported mode=" + mode);
        }
    }

    /**
     * Clears the settings slot for the given makeup type and returns true, or logs and returns
     * false for a type with no case below. Unlike appendToMakeupState, an unknown type does not
     * throw.
     */
    static boolean removeFromMakeupState(@NonNull final MakeupSettings makeupSettings, @NonNull final MakeupType mode) {
        boolean removed = true;
        switch (mode) {
            case SKIN_SMOOTHER:
                makeupSettings.setStyleId(0);
                break;
            case FACE_RESHAPER:
                makeupSettings.setEyebrowStrength(0);
                break;
            case EYE_ENLARGER:
                makeupSettings.setSkinSmoothness(0);
                break;
            case EYE_SHADOW:
                // Passing null clears the slot. The cast is needed because setEyeShadow is
                // overloaded and a bare null would be ambiguous; the same holds for the casts
                // below.
                makeupSettings.setEyeShadow((MakeupSettings.EyeShadowSetting) null);
                break;
            case EYE_BROW:
                makeupSettings.setEyebrow((MakeupSettings.EyebrowSetting) null);
                break;
            case EYE_CONTACT:
                makeupSettings.setEyeColor((MakeupSettings.EyeColorSetting) null);
                break;
            case HAIR_DYE:
                makeupSettings.setHairDye((MakeupSettings.HairDyeSetting) null);
                break;
            case LIP_STICK:
                makeupSettings.setLipColor((MakeupSettings.LipColorSetting) null);
                break;
            case SKIN_TONER:
                makeupSettings.setFoundation((MakeupSettings.FoundationSetting) null);
                break;
            case BLUSH:
                makeupSettings.setBlush((MakeupSettings.MakeupItem) null);
                break;
            case EYE_LINES:
                // The eyeliner slot is cleared through setEyeLiner, the same call appendEyeliner uses
                // to store it.
                makeupSettings.setEyeLiner((MakeupSettings.MakeupItem) null);
                break;
            case EYE_LASHES:
                makeupSettings.setEyelashes((MakeupSettings.MakeupItem) null);
                break;
            default:
                removed = false;
                Logger.e("EditSettingControl", "[removeFromMakeupState] failed. Mode not matched, mode=" + mode);
                break;
        }

        return removed;
    }

    /**
     * Builds one eye shadow unit per palette color index and stores them together as one
     * EyeShadowSetting. It returns false without changing the settings when the sub-palette yields
     * no indexes or the info has no colors.
     */
    private static boolean appendEyeShadow(@NonNull final MakeupSettings makeupSettings, @NonNull final ApplyEffectUtility.ApplySkuInfo info) {
        final String patternGuid = info.getPatternGuid();
        final String paletteGuid = info.getPaletteGuid();
        final String subSubPaletteGuid = info.getSubSubPaletteGuid();
        // The palette and sub-sub-palette GUIDs together decide which of the SKU's colors are used
        // and in what order.
        final List<Integer> colorIndexes = ApplyEffectUtility.extractPaletteColorIndexes(paletteGuid, subSubPaletteGuid);
        if (colorIndexes.isEmpty()) {
            Logger.e("EditSettingControl", "Invalid sub-palette GUID. paletteGuid=" + paletteGuid + ", subPaletteGuid=" + subSubPaletteGuid);
            return false;
        }
        final List<ArgbColor> argbColors = info.getColors();
        if (CollectionUtils.isEmpty(argbColors)) {
            Logger.e("EditSettingControl", "[appendEyeShadow] colors is empty");
            return false;
        }

        final List<EyeShadowSetting.EyeShadowUnit> unitList = new ArrayList<>();
        // A single index of -1 selects every color in its own order. With three colors this gives
        // units (color 0, order 0), (1, 1) and (2, 2).
        if (colorIndexes.size() == 1 && colorIndexes.get(0) == -1) {
            for (int i = 0; i < argbColors.size(); i++) {
                unitList.add(new EyeShadowSetting.EyeShadowUnit(patternGuid, paletteGuid, subSubPaletteGuid, i/*colorIndex*/, i/*order*/, argbColors));
            }
        } else {
            for (int order = 0; order < colorIndexes.size(); order++) {
                int colIndex = colorIndexes.get(order);
                // Any index outside the colors list is replaced by the unit's position. With three
                // colors and indexes [2, 5, 0], the units get colors 2, 1 (5 is out of range, so
                // order 1 is used) and 0.
                if (!(colIndex >= 0 && colIndex < argbColors.size())) {
                    colIndex = order;
                }
                unitList.add(new EyeShadowSetting.EyeShadowUnit(patternGuid, paletteGuid, subSubPaletteGuid, colIndex, order, argbColors));
            }
        }

        final MakeupSettings.EyeShadowSetting setting = new MakeupSettings.EyeShadowSetting(info.getSku(), unitList);
        makeupSettings.setEyeShadow(setting);
        // The stored setting is also recorded on the info as its only edit item, linking the
        // applied SKU to the setting it produced. Every append method does this after storing.
        info.setEditItems(Collections.singletonList(setting));
        return true;
    }

    /**
     * Stores the eyelash setting. The first color's intensity becomes the item intensity, and the
     * fifth constructor argument is left null.
     */
    private static boolean appendEyelashes(@NonNull final MakeupSettings makeupSettings, @NonNull final ApplyEffectUtility.ApplySkuInfo info, @NonNull final List<ArgbColor> argbColors) {
        if (CollectionUtils.isEmpty(argbColors)) {
            Logger.e("EditSettingControl", "[appendEyelashes] colors is empty");
            return false;
        }
        final MakeupSettings.MakeupItem setting = new MakeupSettings.MakeupItem(
                info.getSku(),
                info.getPatternGuid(),
                info.getPaletteGuid(),
                info.getSkuSetGuid(),
                null,
                argbColors,
                argbColors.get(0).getIntensity()
        );
        makeupSettings.setEyelashes(setting);
        info.setEditItems(Collections.singletonList(setting));
        return true;
    }

    /**
     * Same construction as eyelashes and blush, but stored through setEyeLiner. That is the slot
     * removeFromMakeupState and getGeneralSetting use for EYE_LINES.
     */
    private static boolean appendEyeliner(@NonNull final MakeupSettings makeupSettings, @NonNull final ApplyEffectUtility.ApplySkuInfo info, @NonNull final List<ArgbColor> argbColors) {
        if (CollectionUtils.isEmpty(argbColors)) {
            Logger.e("EditSettingControl", "[appendEyeliner] colors is empty");
            return false;
        }
        final MakeupSettings.MakeupItem setting = new MakeupSettings.MakeupItem(
                info.getSku(),
                info.getPatternGuid(),
                info.getPaletteGuid(),
                info.getSkuSetGuid(),
                null,
                argbColors,
                argbColors.get(0).getIntensity()
        );
        makeupSettings.setEyeLiner(setting);
        info.setEditItems(Collections.singletonList(setting));
        return true;
    }

    /**
     * Same MakeupItem shape as eyelashes and eyeliner, stored in the blush slot.
     */
    private static boolean appendBlush(@NonNull final MakeupSettings makeupSettings
            , @NonNull final ApplyEffectUtility.ApplySkuInfo info
            , @NonNull final List<ArgbColor> argbColors) {
        if (CollectionUtils.isEmpty(argbColors)) {
            Logger.e("EditSettingControl", "[appendBlush] colors is empty");
            return false;
        }
        final MakeupSettings.MakeupItem setting = new MakeupSettings.MakeupItem(
                info.getSku(),
                info.getPatternGuid(),
                info.getPaletteGuid(),
                info.getSkuSetGuid(),
                null,
                argbColors,
                argbColors.get(0).getIntensity()
        );
        makeupSettings.setBlush(setting);
        info.setEditItems(Collections.singletonList(setting));
        return true;
    }

    /**
     * Foundation takes no pattern GUID. It is always built at RenderLevel.NORMAL, with the first
     * color's intensity as its strength.
     */
    private static boolean appendFoundation(@NonNull final MakeupSettings makeupSettings,
                                            @NonNull final ApplyEffectUtility.ApplySkuInfo info,
                                            @NonNull final List<ArgbColor> argbColors) {
        if (CollectionUtils.isEmpty(argbColors)) {
            Logger.e("EditSettingControl", "[appendFoundation] colors is empty");
            return false;
        }
        final MakeupSettings.FoundationSetting setting = new MakeupSettings.FoundationSetting(
                info.getSku(),
                info.getPaletteGuid(),
                info.getSkuSetGuid(),
                argbColors,
                argbColors.get(0).getIntensity(),
                RenderLevel.NORMAL
        );

        makeupSettings.setFoundation(setting);
        info.setEditItems(Collections.singletonList(setting));
        return true;
    }

    /**
     * Builds a lip color setting whose gloss and shimmer values come from the pattern/palette
     * extra row, not from the SKU colors.
     */
    private static boolean appendLipstick(@NonNull final MakeupSettings makeupSettings, @NonNull final ApplyEffectUtility.ApplySkuInfo info, @NonNull final List<ArgbColor> argbColors) {
        if (CollectionUtils.isEmpty(argbColors)) {
            Logger.e("EditSettingControl", "[appendLipstick] colors is empty");
            return false;
        }
        // Reads the extra palette data for this pattern and palette pair. The code uses the result
        // directly, with no presence check.
        final PaletteInfo paletteInfo = PatternPaletteInfoDao.getExtra(YmkDatabase.getReadableDatabase2(), info.getPatternGuid(), info.getPaletteGuid());
        final int gloss = paletteInfo.getGlossInt();
        // Shimmer color, intensity, density and granularity are grouped into MaskParams in that
        // order, matching the constructor's parameter order.
        final MakeupSettings.MaskParams maskParams = new MakeupSettings.MaskParams(
                paletteInfo.getShimmerColorInt(),
                paletteInfo.getShimmerIntensityInt(),
                paletteInfo.getShimmerDensityInt(),
                paletteInfo.getShimmerGranularityInt()
        );
        final MakeupSettings.LipColorSetting setting = new MakeupSettings.LipColorSetting(
                info.getSku(),
                info.getPatternGuid(),
                info.getPaletteGuid(),
                info.getSkuSetGuid(),
                null,
                argbColors,
                argbColors.get(0).getIntensity(),
                gloss,
                maskParams);
        makeupSettings.setLipColor(setting);
        info.setEditItems(Collections.singletonList(setting));
        return true;
    }

    /**
     * Builds a single hair dye setting from one SKU. Blend values come from the SKU set's metadata
     * when the info belongs to a valid SKU set, and from the caller's EffectConfig otherwise.
     */
    private static boolean appendHairDye(@NonNull final MakeupSettings makeupSettings, @NonNull final ApplyEffectUtility.ApplySkuInfo info, @NonNull final EffectConfig effectConfig) {
        final List<ArgbColor> argbColors = info.getColors();
        if (CollectionUtils.isEmpty(argbColors)) {
            Logger.e("EditSettingControl", "[appendHairDye] colors is empty");
            return false;
        }

        // For hair dye the first color's intensity serves as the sequence (mask) index and its
        // shine intensity as the light (palette) index.
        final int sequenceID = argbColors.get(0).getIntensity();
        final int lightID = argbColors.get(0).getShineIntensity();

        final MakeupSettings.MakeupItem baseItem = new MakeupSettings.MakeupItem(
                info.getSku(),
                info.getPatternGuid(),
                info.getPaletteGuid(),
                info.getSkuSetGuid(),
                null,
                argbColors,
                sequenceID);
        final MakeupSettings.HairDyeSetting setting = new MakeupSettings.HairDyeSetting(baseItem);

        // For a SKU set, each list gets one entry per color. Outside a SKU set, each list holds
        // only the first color's values.
        if (SkuSetUnit.isValidSkuSetId(info.getSkuSetGuid())) {
            // Only the first SKU set for this GUID is consulted, and its metadata must be non-null
            // or requireNonNull fails.
            final SkuSetSupportedPattern.SkuSetPatternMetadata metadata = ObjectUtils.requireNonNull(ApplyEffectUtility.getFirstSkuSet(info.getSkuSetGuid()).getMetadata());

            setting.setBrightness(metadata.getOmbreRangeValue());
            setting.setContrast(metadata.getOmbreLineOffsetValue());
            // Lists.transform returns a lazy view, so the palette GUIDs are read from the
            // metadata's color references each time the list is accessed.
            setting.setSkuGuids(Lists.transform(metadata.colorReferences, colorReference -> ObjectUtils.requireNonNull(colorReference).paletteGuid));
            setting.setShineIntensities(FluentIterable.from(argbColors).transform(argbColor -> ObjectUtils.requireNonNull(argbColor).getShineIntensity()).toList());
            setting.setIntensities(FluentIterable.from(argbColors).transform(argbColor -> ObjectUtils.requireNonNull(argbColor).getIntensity()).toList());
        } else {
            final HairDyeEffectConfig config = effectConfig.getHairDye();

            // Blend strength is divided as a float: a strength of 60 gives a brightness of 0.6f,
            // while the coverage ratio is used unchanged as contrast.
            setting.setBrightness(config.getBlendStrength() / 100f);
            setting.setContrast(config.getCoverageRatio());
            setting.setSkuGuids(Collections.singletonList(info.getPaletteGuid()));
            setting.setIntensities(Collections.singletonList(sequenceID));
            setting.setShineIntensities(Collections.singletonList(lightID));
        }

        makeupSettings.setHairDye(setting);
        info.setEditItems(Collections.singletonList(setting));
        return true;
    }

    /**
     * Chooses between the one-color and multi-color hair dye paths, based on the first SKU's
     * pattern.
     */
    private static boolean appendHairDyeAuto(@NonNull final MakeupSettings makeupSettings, @NonNull final List<ApplyEffectUtility.ApplySkuInfo> skuInfoList, @NonNull final EffectConfig effectConfig) {
        if (!CollectionUtils.isEmpty(skuInfoList)) {
            final ApplySkuInfo firstSku = skuInfoList.get(0);
            final Pattern pattern2 = Template2.loadPattern(firstSku.getPatternGuid());
            // When the first SKU's pattern loads and is ONE_COLOR or ONE_COLOR_OMBRE, only that
            // first SKU is applied. Any further SKUs in the list are ignored.
            if (pattern2 != null && (pattern2.getShadowStyle() == ShadowStyle.ONE_COLOR_OMBRE
                    || pattern2.getShadowStyle() == ShadowStyle.ONE_COLOR)) {
                return appendHairDyeOneColor(makeupSettings, firstSku, pattern2);
            }
        }
        // Non-matching or unloadable patterns, and an empty list, go to the multi-color merge.
        // That merge returns false when the list is empty.
        return appendHairDyeMultiColor(makeupSettings, skuInfoList, effectConfig);
    }

    /**
     * Builds a hair dye setting for one color in a one-color pattern, recording the pattern ID and
     * shadow style as the color mode.
     */
    private static boolean appendHairDyeOneColor(@NonNull final MakeupSettings makeupSettings, @NonNull final ApplyEffectUtility.ApplySkuInfo skuInfo, @NonNull final Pattern pattern2) {
        if (CollectionUtils.isEmpty(skuInfo.getColors())) {
            Logger.e("EditSettingControl", "[appendHairDyeOneColor] colors is empty");
            return false;
        }

        final ArgbColor argbColor = skuInfo.getColors().get(0);

        // The base item holds the single SKU and the first color, with all four GUID fields left
        // as empty strings. The palette GUID is instead carried through setSkuGuids below.
        final MakeupSettings.MakeupItem baseItem = new MakeupSettings.MakeupItem(Collections.singletonList(skuInfo.getSku()), "", "", "", "", Collections.singletonList(argbColor), argbColor.getIntensity());
        final MakeupSettings.HairDyeSetting setting = new MakeupSettings.HairDyeSetting(baseItem);
        final ShadowStyle shadowStyle = pattern2.getShadowStyle();

        // The mask index starts as the color's intensity and the palette index as its shine intensity. A
        // matching pattern-palette row replaces each with the first entry of its non-empty
        // intensity list.
        int maskIndex = argbColor.getIntensity();
        int paletteIndex = argbColor.getShineIntensity();

        // Only the first pattern-palette row matching this palette and pattern is read. Without a
        // row, the color's own values stay in place and brightness, contrast and enabled are not
        // set here.
        final Optional<PatternPalette> ret = PatternPaletteInfoDao.findFirstByPaletteAndPattern(YmkDatabase.getReadableDatabase2(), skuInfo.getPaletteGuid(), pattern2.getPatternId());
        if (ret.isPresent()) {
            final List<Integer> colIntensityList = ret.get().getColorIntensityList();
            final List<Integer> shineIntensityList = ret.get().getShineIntensityList();
            if (!colIntensityList.isEmpty()) {
                maskIndex = colIntensityList.get(0);
            }
            if (!shineIntensityList.isEmpty()) {
                paletteIndex = shineIntensityList.get(0);
            }
            // Brightness, contrast and enabled are taken from the palette info only for the ombre
            // style. Plain one-color leaves them at whatever HairDyeSetting holds by default.
            if (shadowStyle == ShadowStyle.ONE_COLOR_OMBRE) {
                final PaletteInfo paletteInfo = ret.get().getPaletteInfo();
                setting.setBrightness(paletteInfo.getOmbreRangeFloat());
                setting.setContrast(paletteInfo.getOmbreLineOffsetFloat());
                // The setting is enabled only when the palette's coloring section matches the TOP
                // side label. TextUtils.equals also handles a null section by returning false.
                setting.setEnabled(TextUtils.equals(paletteInfo.getColoringSection(), Side.TOP.getLabel()));
            }
        }

        setting.setPatternId(pattern2.getPatternId());
        setting.setColorMode(shadowStyle);
        setting.setSkuGuids(Collections.singletonList(skuInfo.getPaletteGuid()));
        setting.setShineIntensities(Collections.singletonList(paletteIndex));
        setting.setIntensities(Collections.singletonList(maskIndex));
        makeupSettings.setHairDye(setting);
        skuInfo.setEditItems(Collections.singletonList(setting));
        return true;
    }

    /**
     * Merges every SKU in the list into one hair dye setting. The five parallel lists are built so
     * that position i in each refers to the i-th SKU.
     */
    private static boolean appendHairDyeMultiColor(@NonNull final MakeupSettings makeupSettings
            , @NonNull final List<ApplyEffectUtility.ApplySkuInfo> skuInfoList
            , @NonNull final EffectConfig effectConfig) {
        final List<SkuRecord> skuList = new ArrayList<>();
        final List<String> paletteGuidList = new ArrayList<>();
        final List<ArgbColor> argbColors = new ArrayList<>();
        final List<Integer> lightList = new ArrayList<>();
        final List<Integer> sequenceList = new ArrayList<>();
        for (final ApplySkuInfo info : skuInfoList) {
            skuList.add(info.getSku());
            paletteGuidList.add(info.getPaletteGuid());
            // Only the first color of each SKU is used, so each info must have at least one color
            // or this get fails.
            final ArgbColor argbColor = info.getColors().get(0);
            argbColors.add(argbColor);
            lightList.add(argbColor.getShineIntensity());
            sequenceList.add(argbColor.getIntensity());
        }

        // This check only catches an empty SKU list, since each SKU adds exactly one color in the
        // loop above.
        if (CollectionUtils.isEmpty(argbColors)) {
            Logger.e("EditSettingControl", "[appendHairDyeMultiColor] colors is empty");
            return false;
        }

        // The base item's intensity is taken from the first SKU's color. The per-SKU values go
        // into the intensity and shine lists set below.
        final MakeupSettings.MakeupItem baseItem = new MakeupSettings.MakeupItem(
                skuList,
                "",
                "",
                "",
                "",
                argbColors,
                argbColors.get(0).getIntensity());
        final MakeupSettings.HairDyeSetting setting = new MakeupSettings.HairDyeSetting(baseItem);

        final HairDyeEffectConfig config = effectConfig.getHairDye();

        // Blend values come only from the EffectConfig, as in the non-SKU-set branch of
        // appendHairDye. For example, a strength of 40 gives 0.4f.
        setting.setBrightness(config.getBlendStrength() / 100f);
        setting.setContrast(config.getCoverageRatio());
        setting.setSkuGuids(paletteGuidList);
        setting.setShineIntensities(lightList);
        setting.setIntensities(sequenceList);

        makeupSettings.setHairDye(setting);

        // Every SKU in the list records the same shared setting, so each applied SKU can be traced
        // to the one merged hair dye setting.
        for (final ApplySkuInfo info : skuInfoList) {
            info.setEditItems(Collections.singletonList(setting));
        }
        return true;
    }

    /**
     * Stores an eye color setting that, unlike the other items, also carries the info's radius
     * intensity after the first color's intensity.
     */
    private static boolean appendEyeColor(@NonNull final MakeupSettings makeupSettings, @NonNull final ApplyEffectUtility.ApplySkuInfo info, @NonNull final List<ArgbColor> argbColors) {
        if (CollectionUtils.isEmpty(argbColors)) {
            Logger.e("EditSettingControl", "[appendEyeColor] colors is empty");
            return false;
        }
        final MakeupSettings.EyeColorSetting setting = new MakeupSettings.EyeColorSetting(
                info.getSku(),
                info.getPatternGuid(),
                info.getPaletteGuid(),
                info.getSkuSetGuid(),
                argbColors,
                argbColors.get(0).getIntensity(),
                info.getRadiusIntensity());
        makeupSettings.setEyeColor(setting);
        info.setEditItems(Collections.singletonList(setting));
        return true;
    }

    /**
     * Builds an eyebrow setting whose shape values come from the palette's extra data. Each value
     * falls back to the pattern's first face mask when the palette holds the marker value checked
     * below.
     */
    private static boolean appendEyebrow(@NonNull final MakeupSettings makeupSettings, @NonNull final ApplyEffectUtility.ApplySkuInfo info, @NonNull final List<ArgbColor> argbColors) {
        if (CollectionUtils.isEmpty(argbColors)) {
            Logger.e("EditSettingControl", "[appendEyebrow] colors is empty");
            return false;
        }
        final String patternGuid = info.getPatternGuid();
        final String paletteGuid = info.getPaletteGuid();
        final String skuSetGuid = info.getSkuSetGuid();
        // Palette extras and masks are both keyed by the pattern GUID. The palette lookup also
        // needs the palette GUID.
        final PaletteInfo paletteInfo = PatternPaletteInfoDao.getExtra(YmkDatabase.getReadableDatabase2(), patternGuid, paletteGuid);

        // Only the first mask is read; the pattern must load at least one mask or get(0) fails.
        final FaceMask faceMask = Template2.loadMasks(patternGuid).get(0);
        // Intensity is resolved from the first color by MakeupEngineState rather than read
        // directly from it. Oversized ratio, golden ratio and match thickness always come from the
        // mask.
        final MakeupSettings.EyebrowSetting eyebrowSetting = new MakeupSettings.EyebrowSetting(info.getSku()
                , patternGuid
                , paletteGuid
                , skuSetGuid
                , argbColors
                , MakeupEngineState.resolveEyebrowIntensity(argbColors.get(0))
                , paletteInfo.getEyebrowPositionXInt() != -1000 ? paletteInfo.getEyebrowPositionXInt() : faceMask.getBrowPositionX()//positionX
                , paletteInfo.getEyebrowPositionYInt() != -1000 ? paletteInfo.getEyebrowPositionYInt() : faceMask.getBrowPositionY()//positionY
                , paletteInfo.getEyebrowThicknessInt() != -1000 ? paletteInfo.getEyebrowThicknessInt() : faceMask.getBrowThickness()//thickness
                , paletteInfo.getEyebrowCurvatureInt() != -1000 ? paletteInfo.getEyebrowCurvatureInt() : faceMask.getBrowCurvature()//curvatureArch
                , paletteInfo.getEyebrowDefinitionInt() != -1 ? paletteInfo.getEyebrowDefinitionInt() : faceMask.getBrowDefinition()//definition
                , faceMask.getBrowOversizedRatio()//oversizedRatio
                , paletteInfo.getEyebrowHeadPositionInt() != -1000 ? paletteInfo.getEyebrowHeadPositionInt() : faceMask.getBrowHeadLocation()//headLocation
                , paletteInfo.getEyebrowTailPositionInt() != -1000 ? paletteInfo.getEyebrowTailPositionInt() : faceMask.getBrowTailLocation()//tailLocation
                , faceMask.isBrowGoldenRatio()//goldenRatio
                , faceMask.isBrowMatchThickness()//matchThickness
        );
        makeupSettings.setEyebrow(eyebrowSetting);
        info.setEditItems(Collections.singletonList(eyebrowSetting));
        return true;
    }

    /**
     * Returns the current setting stored for the given makeup type as a MakeupItem, or absent when
     * that slot is empty. The mapping mirrors the slots the append methods write.
     */
    @NonNull
    static Optional<MakeupSettings.MakeupItem> getGeneralSetting(
            @NonNull final MakeupSettings makeupSettings,
            @NonNull final MakeupType mode
    ) {
        switch (mode) {
            case EYE_SHADOW:
                return Optional.fromNullable(makeupSettings.getEyeShadow());
            case EYE_LASHES:
                return Optional.fromNullable(makeupSettings.getEyelashes());
            case EYE_LINES:
                return Optional.fromNullable(makeupSettings.getEyeLiner());
            case BLUSH:
                return Optional.fromNullable(makeupSettings.getBlush());
            case SKIN_TONER:
                return Optional.fromNullable(makeupSettings.getFoundation());
            case HAIR_DYE:
                return Optional.fromNullable(makeupSettings.getHairDye());
            case EYE_CONTACT:
                return Optional.fromNullable(makeupSettings.getEyeColor());
            case EYE_BROW:
                return Optional.fromNullable(makeupSettings.getEyebrow());
            case LIP_STICK:
                return Optional.fromNullable(makeupSettings.getLipColor());
            default:
                Logger.e("EditSettingControl", "[getGeneralSetting] Unsupported mode=" + mode);
                // Makeup types without a slot here, such as those only handled by
                // removeFromMakeupState, are logged and return absent rather than throwing.
                return Optional.absent();
        }
    }

}
