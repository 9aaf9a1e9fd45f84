/*
 * Reads and rebuilds the face contour makeup settings held by the shared MakeupEngineState. Each
 * getter fetches the FACE_CONTOUR feature object, checks its highlight layer and then its contour
 * layer, and answers from the first layer whose model equals the requested subtype. When none
 * matches, it returns -1, an empty string or an empty list. getPayloadBuilder goes the other way,
 * copying one layer with a new intensity into a settings builder.
 */
package com.renvivel.perfectlib.internal;

import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.makeupcam.camera.HighlightContourSettings;
import com.renvivel.perfectlib.makeupcam.camera.MakeupEngineState;
import com.renvivel.perfectlib.ymk.model.ItemSubType;
import com.renvivel.perfectlib.ymk.model.MakeupType;
import com.renvivel.perfectlib.ymk.model.YmkModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FaceContourHelper {
    private static final String TAG = "FaceContourSettingHelper";

    /**
     * Returns null when no feature is stored or the stored object is another type, and every
     * caller treats that as having no settings.
     */
    private static HighlightContourSettings getFaceContourFeature(){
        final Object feature = MakeupEngineState.getInstance().getObject(featureType);
        return feature instanceof HighlightContourSettings ? ((HighlightContourSettings) feature) : null;
    }

    public static int getIntensity(ItemSubType type) {
        HighlightContourSettings.MakeupLayer highlightCfg = getHighlightSetting();
        // The highlight layer wins when both layers carry the same model, so the contour value is
        // reached only when the highlight does not match.
        if (highlightCfg != null && highlightCfg.getModel() == type)
            return highlightCfg.getSequenceId();

        HighlightContourSettings.MakeupLayer contourCfg = getContourSetting();
        if (contourCfg != null && contourCfg.getModel() == type)
            return contourCfg.getSequenceId();

        return -1;
    }

    public static HighlightContourSettings.MakeupLayer getHighlightSetting() {
        return getFaceContourFeature() == null ? null : getFaceContourFeature().getHighlight();
    }

    public static HighlightContourSettings.MakeupLayer getContourSetting() {
        return getFaceContourFeature() == null ? null : getFaceContourFeature().getContour();
    }

    public static int getDefaultIntensity(){
        // 50 is the fallback when no face contour feature is stored.
        return getFaceContourFeature() == null ? 50 : getFaceContourFeature().getIntensity();
    }

    public static String getSettingName(ItemSubType type) {
        HighlightContourSettings.MakeupLayer highlightCfg = getHighlightSetting();
        if (highlightCfg != null && highlightCfg.getModel() == type)
            return highlightCfg.getModelId();

        HighlightContourSettings.MakeupLayer contourCfg = getContourSetting();
        if (contourCfg != null && contourCfg.getModel() == type)
            return contourCfg.getModelId();

        return "";
    }

    public static String getSettingTitle(ItemSubType type) {
        // Returns the same value as getSettingColor, the matching layer's sub-palette id.
        return getSettingColor(type);
    }

    public static String getSettingColor(ItemSubType type) {
        HighlightContourSettings.MakeupLayer highlightCfg = getHighlightSetting();
        if (highlightCfg != null && highlightCfg.getModel() == type)
            return highlightCfg.getSubPaletteId();

        HighlightContourSettings.MakeupLayer contourCfg = getContourSetting();
        if (contourCfg != null && contourCfg.getModel() == type)
            return contourCfg.getSubPaletteId();

        return "";
    }

    public static String getSettingIcon(ItemSubType type) {
        HighlightContourSettings.MakeupLayer highlightCfg = getHighlightSetting();
        if (highlightCfg != null && highlightCfg.getModel() == type)
            return highlightCfg.getMaskPath();

        HighlightContourSettings.MakeupLayer contourCfg = getContourSetting();
        if (contourCfg != null && contourCfg.getModel() == type)
            return contourCfg.getMaskPath();

        return "";
    }

    public static String getSettingDescription(ItemSubType type) {
        HighlightContourSettings.MakeupLayer highlightCfg = getHighlightSetting();
        if (highlightCfg != null && highlightCfg.getModel() == type)
            return highlightCfg.getPaletteId();

        HighlightContourSettings.MakeupLayer contourCfg = getContourSetting();
        if (contourCfg != null && contourCfg.getModel() == type)
            return contourCfg.getPaletteId();

        return "";
    }

    public static List<YmkModel.ArgbColor> getSettingItems(ItemSubType type) {
        List<YmkModel.ArgbColor> settings = new ArrayList<>();
        HighlightContourSettings.MakeupLayer highlightCfg = getHighlightSetting();
        HighlightContourSettings.MakeupLayer contourCfg = getContourSetting();
        // Unlike the single-value getters, this checks both layers, so two entries come back when
        // highlight and contour share the requested model.
        if (highlightCfg != null && highlightCfg.getModel() == type)
            settings.addAll(toSettingList(highlightCfg));
        if (contourCfg != null && contourCfg.getModel() == type)
            settings.addAll(toSettingList(contourCfg));
        return settings;
    }

    public static List<YmkModel.ArgbColor> toSettingList(HighlightContourSettings.MakeupLayer setting) {
        // Picks the one color at the layer's colorIndex; List.get throws if that index is outside
        // the color list.
        return setting == null ? Collections.<YmkModel.ArgbColor>emptyList() : Collections.singletonList(setting.getColors().get(setting.getColorIndex()));
    }

    public static HighlightContourSettings.Builder getPayloadBuilder(ItemSubType type, int[] intensities, HighlightContourSettings.Builder builder) {
        boolean enable = MakeupEngineState.getInstance().isFeatureEnabled(featureType);
        Logger.debug(TAG, "[getNewPayloadBuilderIfNeed] isFeatureEnable=" + enable +
                " newIntensities.length=" + intensities.length);
        // Returns the caller's builder untouched, possibly null, when the feature is off or no
        // intensity is given.
        if (!enable || intensities.length == 0)
            return builder;

        HighlightContourSettings.MakeupLayer highlightCfg = getHighlightSetting();
        HighlightContourSettings.MakeupLayer contourCfg = getContourSetting();
        Logger.debug(TAG, "[getNewPayloadBuilderIfNeed] highlightSetting=" + highlightCfg +
                " contourSetting=" + contourCfg + " newIntensities.length=" + intensities.length);

        HighlightContourSettings.MakeupLayer newHighlightCfg = null;
        HighlightContourSettings.MakeupLayer newContourCfg = null;
        // Only intensities[0] is used, and only for a HIGHLIGHT or CONTOUR subtype whose layer
        // exists. Any other subtype leaves both new layers null, so the builder is returned as
        // passed.
        if (type == ItemSubType.HIGHLIGHT && highlightCfg != null)
            newHighlightCfg = withIntensity(highlightCfg, intensities[0]);
        else if (type == ItemSubType.CONTOUR && contourCfg != null)
            newContourCfg = withIntensity(contourCfg, intensities[0]);

        // Both layers are written so the builder holds a full pair. For a HIGHLIGHT update, that
        // is the new highlight copy plus the current contour layer. The overall intensity stays
        // the feature's current value, or 50 when no feature is stored.
        if (newHighlightCfg != null || newContourCfg != null){
            builder = orDefaultBuilder(builder);
            builder.setHighlight(newHighlightCfg != null ? newHighlightCfg : highlightCfg);
            builder.setContour(newContourCfg != null ? newContourCfg : contourCfg);
            builder.setIntensity(getDefaultIntensity());
        }
        return builder;
    }

    private static HighlightContourSettings.MakeupLayer withIntensity(HighlightContourSettings.MakeupLayer item, int newIntensity) {
        if (item == null) return null;
        // The layer is copied before the intensity changes, and only the color at colorIndex gets
        // the new value.
        final HighlightContourSettings.MakeupLayer clone = new HighlightContourSettings.MakeupLayer(item);
        clone.getColors().get(clone.getColorIndex()).setIntensity(newIntensity);
        return clone;
    }

    private static HighlightContourSettings.Builder orDefaultBuilder(HighlightContourSettings.Builder builder){
        return builder == null ? new HighlightContourSettings.Builder() : builder;
    }

    /**
     * Declared last but read only inside methods, which run after static initialization has set
     * it.
     */
    private static final MakeupType featureType = MakeupType.FACE_CONTOUR;
}
