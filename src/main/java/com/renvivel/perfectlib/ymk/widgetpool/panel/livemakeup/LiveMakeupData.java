/*
 * Builds a MakeupSettings snapshot from the MakeupEngineState singleton. Per-feature getters read
 * each makeup type's colors, pattern, palette and payload from the engine state. Most of them go
 * through getFeature and attach the SKU record cached for that type. createMakeupData walks every
 * MakeupType and calls the matching getter for enabled features. A static cache keyed by
 * engine-state instance, then makeup type, then item subtype stores the SKU records that setData
 * writes and getData reads.
 */
package com.renvivel.perfectlib.ymk.widgetpool.panel.livemakeup;

import android.text.TextUtils;

import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.perfectlib.internal.FaceContourHelper;
import com.renvivel.perfectlib.jniproxy.ColorValue;
import com.renvivel.perfectlib.makeupcam.camera.HairDyePayload;
import com.renvivel.perfectlib.makeupcam.camera.HighlightContourSettings;
import com.renvivel.perfectlib.makeupcam.camera.LipLinerPayload;
import com.renvivel.perfectlib.makeupcam.camera.MakeupEngineState;
import com.renvivel.perfectlib.makeupcam.camera.StyleSettings;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuRecord;
import com.renvivel.perfectlib.ymk.kernelctrl.dataeditcenter.MakeupSettings;
import com.renvivel.perfectlib.ymk.kernelctrl.preference.SettingPreferences;
import com.renvivel.perfectlib.ymk.model.ItemSubType;
import com.renvivel.perfectlib.ymk.model.MakeupType;
import com.renvivel.perfectlib.ymk.model.YmkModel;
import com.renvivel.perfectlib.ymk.template.Template2;
import com.renvivel.perfectlib.ymk.utility.ValueUtils;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveMakeupData {
    /**
     * The outer map is keyed by the engine-state object current at each call, so records stored
     * under one instance are not visible once getInstance returns another.
     */
    private static final Map<MakeupEngineState, Map<MakeupType, Map<ItemSubType, SkuRecord>>> dataCache = new HashMap<>();

    /*
     * Return the first eye shadow setting if the eye shadow is enabled, otherwise return null.
     */
    public static MakeupSettings.EyeShadowSetting getEyeShadow() {
        // Returns null when the type has no colors or its payload is not a StyleSettings;
        // instanceof is also false for a null payload.
        if (MakeupEngineState.getInstance().getColors(MakeupType.EYE_SHADOW) == null) {
            return null;
        }
        if (!(MakeupEngineState.getInstance().getObject(MakeupType.EYE_SHADOW) instanceof StyleSettings)) {
            return null;
        }
        final StyleSettings styleSettings = (StyleSettings) MakeupEngineState.getInstance().getObject(MakeupType.EYE_SHADOW);
        // Lists.transform gives a lazy view, so each element access runs EyeShadowFunction again
        // and changes to the underlying settings list show through.
        List<MakeupSettings.EyeShadowSetting.EyeShadowUnit> units = Lists.transform(styleSettings.getSettings(), EyeShadowFunction.getInstance());
        return new MakeupSettings.EyeShadowSetting(getData(MakeupType.EYE_SHADOW), units);
    }

    public static MakeupSettings.MakeupItem getEyeLines() {
        return getFeature(MakeupType.EYE_LINES);
    }

    public static MakeupSettings.MakeupItem getEyeLashes() {
        return getFeature(MakeupType.EYE_LASHES);
    }

    public static MakeupSettings.MakeupItem getBlush() {
        return getFeature(MakeupType.BLUSH);
    }

    public static MakeupSettings.LipColorSetting getLipStick() {
        final List<YmkModel.ArgbColor> argbColorList = new ArrayList<>();
        final List<YmkModel.ArgbColor> temp = MakeupEngineState.getInstance().getColors(MakeupType.LIP_STICK);
        if (temp != null) {
            argbColorList.addAll(temp);
        }
        int intensity;
        // Intensity comes from the first color. With a null or empty color list it falls back to
        // the type default.
        if (!CollectionUtils.isEmpty(temp)) {
            intensity = temp.get(0).getIntensity();
        } else {
            intensity = MakeupEngineState.defaultIntensity(MakeupType.LIP_STICK);
        }
        String patternId = MakeupEngineState.getInstance().getPatternId(MakeupType.LIP_STICK);
        String paletteId = MakeupEngineState.getInstance().getPaletteId(MakeupType.LIP_STICK);
        String subPaletteId = MakeupEngineState.getInstance().getSubPaletteId(MakeupType.LIP_STICK);
        String textureName = getTextureName(MakeupType.LIP_STICK, MakeupEngineState.getInstance().getPaletteId(MakeupType.LIP_STICK));
        // Only -1 is replaced by the default here, so a stored intensity of 0 stays 0. getFeature
        // replaces 0 as well. The last two arguments are fixed at 0 and an all-zero MaskParams.
        return new MakeupSettings.LipColorSetting(getData(MakeupType.LIP_STICK), patternId, paletteId, subPaletteId, textureName, argbColorList,
                intensity == -1 ? MakeupEngineState.defaultIntensity(MakeupType.LIP_STICK) : intensity, 0,
                new MakeupSettings.MaskParams(0, 0, 0, 0));
    }

    public static MakeupSettings.MakeupItem getFeature(MakeupType makeupType) {
        final List<YmkModel.ArgbColor> originalColors = MakeupEngineState.getInstance().getColors(makeupType);
        final List<YmkModel.ArgbColor> argbColorList = new ArrayList<>();
        // The colors are copied into a new mutable list, so the setting does not share the engine
        // state's list.
        argbColorList.addAll(ValueUtils.unmodifiableCopy(originalColors));
        int intensity;
        if (!argbColorList.isEmpty()) {
            intensity = argbColorList.get(0).getIntensity();
        } else {
            intensity = MakeupEngineState.defaultIntensity(makeupType);
        }
        return new MakeupSettings.MakeupItem(getData(makeupType), MakeupEngineState.getInstance().getPatternId(makeupType),
                MakeupEngineState.getInstance().getPaletteId(makeupType), MakeupEngineState.getInstance().getSubPaletteId(makeupType),
                getTextureName(makeupType, MakeupEngineState.getInstance().getPaletteId(makeupType)), argbColorList,
                intensity <= 0 ? MakeupEngineState.defaultIntensity(makeupType) : intensity);
    }

    /**
     * Yields a name only for LIP_STICK when a lipstick style loads for the palette id; every other
     * type gets null.
     */
    private static String getTextureName(MakeupType makeupType, String paletteID) {
        String textureName = null;
        if (makeupType == MakeupType.LIP_STICK) {
            YmkModel.LipstickStyle lipstickStyle = Template2.loadLipstickStyleByName(paletteID);
            if (lipstickStyle != null) {
                textureName = lipstickStyle.getName();
            }
        }
        return textureName;
    }

    public static MakeupSettings.EyebrowSetting getEyeBrow() {
        MakeupType makeupType = MakeupType.EYE_BROW;
        final MakeupSettings.MakeupItem eyeBrow = getFeature(makeupType);
        // Reuses the generic item's SKU, ids, colors and strength and adds the engine's eyebrow
        // state.
        return new MakeupSettings.EyebrowSetting(eyeBrow.getSku(), eyeBrow.getPatternId(), eyeBrow.getPaletteId(), eyeBrow.getTypeName(),
                eyeBrow.getColors(), eyeBrow.getStrength(), MakeupEngineState.getInstance().getEyebrowState());
    }

    public static MakeupSettings.EyeColorSetting getEyeContact() {
        MakeupType makeupType = MakeupType.EYE_CONTACT;
        final MakeupSettings.MakeupItem eyeBrow = getFeature(makeupType);
        // The colors are fetched again and copied rather than taken from getFeature. The ArrayList
        // copy therefore needs a non-null list for EYE_CONTACT.
        return new MakeupSettings.EyeColorSetting(eyeBrow.getSku(), eyeBrow.getPatternId(), eyeBrow.getPaletteId(), eyeBrow.getTypeName(),
                new ArrayList<>(MakeupEngineState.getInstance().getColors(MakeupType.EYE_CONTACT)), eyeBrow.getStrength(), MakeupEngineState
                .getInstance().getCurrentLevel());
    }

    public static MakeupSettings.EyeWearSetting getEyeWear() {
        MakeupType makeupType = MakeupType.EYE_WEAR;
        final MakeupSettings.MakeupItem eyeWear = getFeature(makeupType);
        // Only the SKU and pattern id carry over; the color is a fresh ColorValue and the flag is
        // false.
        return new MakeupSettings.EyeWearSetting(eyeWear.getSku(), eyeWear.getPatternId(), new ColorValue(), false);
    }

    public static MakeupSettings.FoundationSetting getSkinToner() {
        MakeupType makeupType = MakeupType.SKIN_TONER;
        final MakeupSettings.MakeupItem skinToner = getFeature(makeupType);
        // The foundation setting uses the palette id and always uses the NORMAL render level.
        return new MakeupSettings.FoundationSetting(skinToner.getSku(), skinToner.getPaletteId(), skinToner.getTypeName(),
                skinToner.getColors(), skinToner.getStrength(), YmkModel.RenderLevel.NORMAL);
    }

    public static MakeupSettings.HairDyeSetting getHairDye() {
        final MakeupType makeupType = MakeupType.HAIR_DYE;
        final MakeupSettings.MakeupItem item = getFeature(makeupType);

        final Object payloadObj = MakeupEngineState.getInstance().getObject(makeupType);
        // The payload is attached only when the stored object is a HairDyePayload; otherwise the
        // setting is built from the item alone.
        if (payloadObj instanceof HairDyePayload) {
            HairDyePayload hairDyePayload = (HairDyePayload) payloadObj;
            return new MakeupSettings.HairDyeSetting(item, hairDyePayload);
        } else {
            return new MakeupSettings.HairDyeSetting(item);
        }
    }

    /**
     * The highlight layer and the contour layer both go through the FACE_CONTOUR item, so they
     * share its SKU and strength.
     */
    public static MakeupSettings.ContourSetting getFaceShape() {
        return getFaceContourFeature(FaceContourHelper.getHighlightSetting());
    }

    public static MakeupSettings.ContourSetting getFaceContour() {
        return getFaceContourFeature(FaceContourHelper.getContourSetting());
    }

    public static MakeupSettings.ContourSetting getFaceContourFeature(HighlightContourSettings.MakeupLayer makeupLayer) {
        final MakeupSettings.MakeupItem faceContour = getFeature(MakeupType.FACE_CONTOUR);
        final MakeupSettings.ContourSetting contour;
        // With no layer the setting is a placeholder: empty ids, no colors, strength 0 and both
        // indices -1.
        if (makeupLayer == null) {
            contour = new MakeupSettings.ContourSetting(faceContour.getSku(), "", "", "", Collections.<YmkModel.ArgbColor>emptyList(), 0, 0, -1, -1);
        } else {
            contour = new MakeupSettings.ContourSetting(faceContour.getSku(), makeupLayer.getPaletteId(),
                    makeupLayer.getSubPaletteId(), makeupLayer.getPatternId(), makeupLayer.getColors(), faceContour.getStrength(), 0,
                    makeupLayer.getIndex(),
                    makeupLayer.getColorIndex());
            // The active index is the layer's sequence id, which is set apart from the index
            // passed to the constructor.
            contour.setActiveIndex(makeupLayer.getSequenceId());
        }
        return contour;
    }

    public static MakeupSettings.LipLinerSetting getLipLiner() {
        if (MakeupEngineState.getInstance().getColors(MakeupType.LIP_LINER) == null) {
            return null;
        }
        // Uses the same two null exits as getEyeShadow, and its units are also a lazy transformed
        // view.
        if (!(MakeupEngineState.getInstance().getObject(MakeupType.LIP_LINER) instanceof LipLinerPayload)) {
            return null;
        }
        final LipLinerPayload lipLinerPayload = (LipLinerPayload) MakeupEngineState.getInstance().getObject(MakeupType.LIP_LINER);
        List<MakeupSettings.LipLinerSetting.LipLinerUnit> units = Lists.transform(lipLinerPayload.getColors(), LipLinerFunction.getInstance());
        return new MakeupSettings.LipLinerSetting(getData(MakeupType.LIP_LINER), units);
    }

    /**
     * These types are collected whenever they are enabled, even without a pattern id.
     */
    private static boolean isSliderType(MakeupType makeupType) {
        switch (makeupType) {
            case FACE_RESHAPER:
            case EYE_ENLARGER:
            case SKIN_TONER:
            case HAIR_DYE:
                return true;
            default:
                return false;
        }
    }

    public static MakeupSettings createMakeupData() {
        MakeupSettings makeupSettings = new MakeupSettings();

        // Set before the initialized check, so it appears in both the early-return and the full
        // result.
        if (SettingPreferences.isCameraFilterEnabled()) {
            makeupSettings.setStyleId(70);
        }

        // An initialized engine state yields only this minimal settings object, with no look id
        // and no features.
        if (MakeupEngineState.getInstance().initialized) {
            return makeupSettings;
        }

        if (!TextUtils.isEmpty(MakeupEngineState.getInstance().getResourcePath())) {
            makeupSettings.setLookId(MakeupEngineState.getInstance().getResourcePath());
        }
        // Customized and locked are always opposites, both decided by whether the look mode is
        // EMPTY.
        makeupSettings.setCustomized(MakeupEngineState.getInstance().getLookMode() != YmkModel.MakeupLook.EMPTY);
        makeupSettings.setLocked(MakeupEngineState.getInstance().getLookMode() == YmkModel.MakeupLook.EMPTY);

        for (final MakeupType makeupType : MakeupType.values()) {
            if (MakeupEngineState.getInstance().isFeatureEnabled(makeupType)) {
                // A type is collected if it is a slider type, has a pattern id, or is
                // FACE_CONTOUR. For example, an enabled BLUSH with a null pattern id is skipped,
                // while an enabled HAIR_DYE is kept. Types without a case below add nothing.
                if (isSliderType(makeupType) || MakeupEngineState.getInstance().getPatternId(makeupType) != null || makeupType == MakeupType.FACE_CONTOUR) {
                    switch (makeupType) {
                        case FACE_RESHAPER:
                            // The FACE_RESHAPER intensity goes to the eyebrow-strength field and
                            // the EYE_ENLARGER intensity goes to the skin-smoothness field.
                            makeupSettings.setEyebrowStrength(MakeupEngineState.getInstance().getIntensity(MakeupType.FACE_RESHAPER));
                            break;
                        case EYE_ENLARGER:
                            makeupSettings.setSkinSmoothness(MakeupEngineState.getInstance().getIntensity(MakeupType.EYE_ENLARGER));
                            break;
                        case SKIN_TONER:
                            makeupSettings.setFoundation(getSkinToner());
                            break;
                        case HAIR_DYE:
                            makeupSettings.setHairDye(getHairDye());
                            break;
                        case EYE_SHADOW:
                            // getEyeShadow can return null, in which case null is stored.
                            // LIP_LINER behaves the same way.
                            makeupSettings.setEyeShadow(getEyeShadow());
                            break;
                        case EYE_LINES:
                            makeupSettings.setEyeLiner(getEyeLines());
                            break;
                        case EYE_LASHES:
                            makeupSettings.setEyelashes(getEyeLashes());
                            break;
                        case BLUSH:
                            makeupSettings.setBlush(getBlush());
                            break;
                        case LIP_STICK:
                            makeupSettings.setLipColor(getLipStick());
                            break;
                        case EYE_BROW:
                            makeupSettings.setEyebrow(getEyeBrow());
                            break;
                        case EYE_CONTACT:
                            makeupSettings.setEyeColor(getEyeContact());
                            break;
                        case EYE_WEAR:
                            makeupSettings.setEyeWear(getEyeWear());
                            break;
                        case FACE_CONTOUR:
                        {
                            // One enabled FACE_CONTOUR fills two fields, highlight and contour.
                            makeupSettings.setHighlight(getFaceShape());
                            makeupSettings.setContour(getFaceContour());
                            break;
                        }
                        case LIP_LINER:
                            makeupSettings.setLipLiner(getLipLiner());
                            break;
                    }
                }
            }
        }

        return makeupSettings;
    }

    private static Map<MakeupType, Map<ItemSubType, SkuRecord>> getCacheMap() {
        final MakeupEngineState curEngineState = MakeupEngineState.getInstance();
        Map<MakeupType, Map<ItemSubType, SkuRecord>> makeupTypeMap = dataCache.get(curEngineState);
        if (makeupTypeMap == null) {
            // Created and registered on first access, so callers always get a map for the current
            // engine state.
            makeupTypeMap = new EnumMap<>(MakeupType.class);
            dataCache.put(curEngineState, makeupTypeMap);
        }
        return makeupTypeMap;
    }

    public static void setData(MakeupType makeupType, SkuRecord skuRecord) {
        setDataForVariant(makeupType, skuRecord, ItemSubType.NONE);
    }

    public static void setDataForVariant(MakeupType makeupType, SkuRecord skuRecord, ItemSubType subType) {
        final Map<MakeupType, Map<ItemSubType, SkuRecord>> cacheMap = getCacheMap();
        // A second record for the same type and subtype replaces the first.
        Map<ItemSubType, SkuRecord> subTypeData = cacheMap.get(makeupType);
        if (subTypeData == null) {
            subTypeData = new EnumMap<ItemSubType, SkuRecord>(ItemSubType.class);
        }
        subTypeData.put(subType, skuRecord);
        // The put is needed when the inner map was just created, since it is not yet linked into
        // the cache.
        cacheMap.put(makeupType, subTypeData);
    }

    public static SkuRecord getData(MakeupType makeupType) {
        return getDataForVariant(makeupType, ItemSubType.NONE);
    }

    public static SkuRecord getDataForVariant(MakeupType makeupType, ItemSubType subType) {
        Map<ItemSubType, SkuRecord> data = getCacheMap().get(makeupType);
        // Returns null when nothing was stored for the type or for the requested subtype.
        if (data == null) {
            return null;
        }
        return data.get(subType);
    }

}
