/*
 * Turns makeup choices for the live camera into per-type configs and writes them into a shared
 * MakeupEngineState. A Builder collects GUIDs, colors, an intensity and a payload for one
 * MakeupType and builds a Config. Config.applyTo either writes those values and enables the type
 * or, for a clear config, disables it and drops its payload and colors. CompositeConfig groups
 * configs and applies them in list order, and LookBuilder makes one such group from a whole look.
 * For each look layer it asks itemFactory for product and SKU GUIDs and packs them into an
 * ItemRequest for payloadFactory, then adds a clear config for each live type the look leaves out.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.jniproxy.LinerType;
import com.renvivel.perfectlib.ymk.model.ItemSubType;
import com.renvivel.perfectlib.ymk.model.MakeupType;
import com.renvivel.perfectlib.ymk.model.YmkModel;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Makeup settings of the live camera. Changes are described by {@link Config}s; applying a config
 * writes it into {@link MakeupEngineState}, which the live filter reads for each frame.
 */
public final class CameraController {
    private static final String TAG = "CameraController";

    /**
     * The makeup types the live camera draws.
     */
    public static final Set<MakeupType> FEATURE_TYPES = Collections.unmodifiableSet(EnumSet.of(
            MakeupType.LIP_STICK, MakeupType.LIP_LINER, MakeupType.BLUSH, MakeupType.SKIN_TONER,
            MakeupType.EYE_SHADOW, MakeupType.EYE_LINES, MakeupType.EYE_LASHES, MakeupType.EYE_BROW,
            MakeupType.EYE_CONTACT, MakeupType.HAIR_DYE, MakeupType.FACE_ART, MakeupType.FACE_CONTOUR,
            MakeupType.FACE_RESHAPER, MakeupType.EYE_ENLARGER));

    /**
     * Types set by a slider value alone: their payload is the intensity.
     */
    public static final Set<MakeupType> SLIDER_TYPES = Collections.unmodifiableSet(EnumSet.of(
            MakeupType.FACE_RESHAPER, MakeupType.EYE_ENLARGER));

    /**
     * Given through the package-private constructor, so only code in this package can create a
     * controller; every applied config writes into this one object.
     */
    private final MakeupEngineState state;

    CameraController(MakeupEngineState state) {
        this.state = state;
    }

    /**
     * Each call returns a fresh builder with empty GUIDs, no colors, no payload and intensity 0;
     * nothing reaches the engine until the built config is applied.
     */
    public Builder builder(MakeupType makeupType) {
        return new Builder(makeupType);
    }

    /**
     * @return a config that takes the type off the face.
     */
    public Config createClearConfig(MakeupType makeupType) {
        // Only the type is set on the builder; applyTo checks the clear flag first, so none of the
        // other empty fields is ever written.
        return new Config(new Builder(makeupType), true);
    }

    /**
     * Starts a config for all the effects of a look; each effect gets its payload from
     * payloadFactory and its GUIDs from itemFactory.
     */
    public LookBuilder lookBuilder(YmkModel.MakeupLook look,
            io.reactivex.functions.Function<ItemRequest, Object> payloadFactory,
            io.reactivex.functions.Function<YmkModel.LookLayer, LookItems.Item> itemFactory) {
        // The factories are not called here; they run inside LookBuilder.build, and any exception
        // they throw comes out of that call.
        return new LookBuilder(this, look, payloadFactory, itemFactory);
    }

    /**
     * Writes the config into the engine state. Call on the render thread.
     */
    void apply(Config config) {
        // A CompositeConfig takes its own override here and applies each inner config in list
        // order.
        config.applyTo(state);
        Logger.debug(TAG, "[apply] " + config);
    }

    /**
     * Settings of one makeup type.
     */
    public static class Config {
        /**
         * Null only for the CompositeConfig itself, whose own fields are never applied.
         */
        final MakeupType makeupType;
        final boolean clear;
        final String sourceGuid;
        final String productGuid;
        final String skuGuid;
        final String patternGuid;
        final String paletteGuid;
        /**
         * Never null: the builder starts with an empty list and setColors stores a list even for
         * null input, possibly an empty one.
         */
        final List<YmkModel.ArgbColor> colors;
        /**
         * Type-specific object from the caller; for slider types an Integer payload carries the
         * intensity.
         */
        final Object payload;
        /**
         * Written only on the non-slider branch of applyTo; slider types with an Integer payload
         * use the payload instead.
         */
        final int intensity;

        /**
         * The builder's setters replace fields rather than change them, so later calls on the same
         * builder don't alter a config already built from it.
         */
        Config(Builder builder, boolean clear) {
            this.makeupType = builder.makeupType;
            this.clear = clear;
            this.sourceGuid = builder.sourceGuid;
            this.productGuid = builder.productGuid;
            this.skuGuid = builder.skuGuid;
            this.patternGuid = builder.patternGuid;
            this.paletteGuid = builder.paletteGuid;
            this.colors = builder.colors;
            this.payload = builder.payload;
            this.intensity = builder.intensity;
        }

        /**
         * A clear config is always valid. Other types need a payload; types drawn with colors need
         * at least one color.
         */
        public boolean isValid() {
            if (clear) {
                return true;
            }
            // A non-clear config without a type or payload is rejected before the color rule is
            // checked.
            if (makeupType == null || payload == null) {
                return false;
            }
            // E.g. EYE_ENLARGER with payload 40 and no colors is valid, FACE_CONTOUR needs no
            // colors either, but LIP_STICK with a payload and an empty color list is not.
            return SLIDER_TYPES.contains(makeupType) || makeupType == MakeupType.FACE_CONTOUR
                    || !colors.isEmpty();
        }

        void applyTo(MakeupEngineState state) {
            // Clearing disables the type and nulls its payload and colors; the GUIDs and intensity
            // written by earlier configs are not touched here.
            if (clear) {
                state.disableFeature(makeupType);
                state.setObject(makeupType, null);
                state.setColors(makeupType, null);
                return;
            }
            // Both conditions must hold: a slider type whose payload is not an Integer falls
            // through to the full branch below.
            if (SLIDER_TYPES.contains(makeupType) && payload instanceof Integer) {
                state.setIntensity(makeupType, (Integer) payload);
            } else {
                state.setSecondaryId(makeupType, sourceGuid);
                state.setTertiaryId(makeupType, productGuid);
                state.setPaletteId(makeupType, skuGuid);
                state.setSubPaletteId(makeupType, paletteGuid);
                state.setPatternId(makeupType, patternGuid);
                // An empty color list is stored as null, the same value a clear config writes.
                state.setColors(makeupType, colors.isEmpty() ? null : colors);
                // 0 when setIntensity was never called on the builder.
                state.setIntensity(makeupType, intensity);
            }
            // Both branches store the payload, and the type is enabled last, after all its values
            // are written.
            state.setObject(makeupType, payload);
            state.enableFeature(makeupType);
        }

        @Override
        public String toString() {
            // Logs only the number of colors, and leaves out the source and product GUIDs.
            return MoreObjects.toStringHelper("Config").add("makeupType", makeupType).add("clear", clear)
                    .add("skuGuid", skuGuid).add("patternGuid", patternGuid).add("paletteGuid", paletteGuid)
                    .add("colors", colors.size()).add("payload", payload).toString();
        }
    }

    /**
     * Several configs applied together, in order.
     */
    public static final class CompositeConfig extends Config {
        /**
         * Guava's copyOf takes a copy, so later changes to the caller's collection don't reach the
         * group; null elements make it throw NullPointerException.
         */
        final List<Config> configs;

        public CompositeConfig(Collection<? extends Config> configs) {
            // The inherited fields come from an empty builder with a null type and clear false;
            // isValid, applyTo and toString are all overridden, so they are never read.
            super(new Builder(null), false);
            this.configs = ImmutableList.copyOf(configs);
        }

        @Override
        public boolean isValid() {
            // An empty group is valid; one invalid inner config makes the whole group invalid.
            for (Config config : configs) {
                if (!config.isValid()) {
                    return false;
                }
            }
            return true;
        }

        @Override
        void applyTo(MakeupEngineState state) {
            // When two inner configs share a type, the later one's writes land last.
            for (Config config : configs) {
                config.applyTo(state);
            }
        }

        @Override
        public String toString() {
            return MoreObjects.toStringHelper("CompositeConfig").add("configs", configs).toString();
        }
    }

    /**
     * Collects the settings of one type; GUID fields start empty so a built config never carries
     * null GUIDs.
     */
    public static final class Builder {
        final MakeupType makeupType;
        String sourceGuid = "";
        String productGuid = "";
        String skuGuid = "";
        String patternGuid = "";
        String paletteGuid = "";
        List<YmkModel.ArgbColor> colors = Collections.emptyList();
        Object payload;
        int intensity;

        Builder(MakeupType makeupType) {
            this.makeupType = makeupType;
        }

        /**
         * Null is stored as the empty string, the same value as when the setter is never called;
         * the other GUID setters below do the same.
         */
        public Builder setSourceGuid(String sourceGuid) {
            this.sourceGuid = nullToEmpty(sourceGuid);
            return this;
        }

        public Builder setProductGuid(String productGuid) {
            this.productGuid = nullToEmpty(productGuid);
            return this;
        }

        public Builder setSkuGuid(String skuGuid) {
            this.skuGuid = nullToEmpty(skuGuid);
            return this;
        }

        public Builder setPatternGuid(String patternGuid) {
            this.patternGuid = nullToEmpty(patternGuid);
            return this;
        }

        public Builder setPaletteGuid(String paletteGuid) {
            this.paletteGuid = nullToEmpty(paletteGuid);
            return this;
        }

        /**
         * The colors are copied, so later changes of the caller's colors don't reach the config.
         */
        public Builder setColors(Collection<? extends YmkModel.ArgbColor> colors) {
            // Each color goes through the ArgbColor copy constructor; a null collection leaves the
            // builder with an empty color list.
            List<YmkModel.ArgbColor> copy = new ArrayList<>();
            if (colors != null) {
                for (YmkModel.ArgbColor color : colors) {
                    copy.add(new YmkModel.ArgbColor(color));
                }
            }
            // Unmodifiable, so a built config can share this list without copying it again.
            this.colors = Collections.unmodifiableList(copy);
            return this;
        }

        public Builder setPayload(Object payload) {
            this.payload = payload;
            return this;
        }

        public Builder setIntensity(int intensity) {
            this.intensity = intensity;
            return this;
        }

        /**
         * The pattern and SKU this config is for: the SKU is the palette of the given color, or the
         * SKU GUID when there is none.
         */
        public PairRequest createSnapshot(int colorIndex) {
            // Starts from the SKU GUID and replaces it only when the payload is StyleSettings and
            // the index is within its settings. E.g. with three settings, index 1 gives the
            // palette of the second one, while index 3 or -1 keeps the SKU GUID.
            String secondary = skuGuid;
            if (payload instanceof StyleSettings) {
                List<StyleSettings.ColorPattern> settings = ((StyleSettings) payload).getSettings();
                if (colorIndex >= 0 && colorIndex < settings.size()) {
                    secondary = settings.get(colorIndex).getPaletteId();
                }
            }
            // The primary is the pattern GUID, the empty string when it was never set.
            return new PairRequest(patternGuid, secondary);
        }

        /**
         * Builds without checking; callers use isValid. Each call snapshots the current fields
         * into a new config.
         */
        public Config build() {
            return new Config(this, false);
        }
    }

    /**
     * A pattern with the palette or SKU that goes with it.
     */
    public static final class PairRequest {
        public final String primary;
        public final String secondary;

        public PairRequest(String primary, String secondary) {
            this.primary = primary;
            this.secondary = secondary;
        }
    }

    /**
     * What is known about one makeup effect when its payload is built from the templates. Unset
     * liner thickness and smoothness are -1: the payload then takes them from the palette.
     */
    public static final class ItemRequest {
        /**
         * May be null, since the builder's setMakeupType doesn't check its argument.
         */
        final MakeupType makeupType;
        final String sourceGuid;
        final String productGuid;
        final String skuGuid;
        final String paletteGuid;
        final String patternGuid;
        final String subPaletteGuid;
        final int durationMs;
        final int timeOffsetMs;
        final int browPositionX;
        final int browPositionY;
        final int browThickness;
        final int browCurvature;
        final int browDefinition;
        final int browHeadLocation;
        final int browTailLocation;
        final List<StyleSettings.ColorPattern> eyeShadowColors;
        final LinerType linerType;
        final int thickness;
        final int smoothness;
        final int paramA;
        final int paramB;
        final int paramC;
        final List<LipLinerPayload.LipLinerPattern> patterns;
        final String styleName;
        final int width;
        final int height;
        final List<String> paletteGuids;
        final List<Integer> intensities;
        final List<Integer> radius;
        final String label;
        final String category;
        final float ombreRange;
        final float ombreLineOffset;
        final YmkModel.ShadowStyle hairColorMode;
        final String coloringSection;
        final YmkModel.ShadowStyle shadowStyle;
        final HighlightContourSettings.MakeupLayer highlight;
        final HighlightContourSettings.MakeupLayer contour;
        final int intensity;
        final int foundationColor;
        final int foundationStrength;
        final int brightness;
        final int contrast;
        final int opacity;
        final int glow;
        final int lineThickness;

        /**
         * Lists are shared with the builder, which is fine because each is either an empty list or
         * an immutable copy from a setter.
         */
        ItemRequest(Builder builder) {
            makeupType = builder.makeupType;
            sourceGuid = builder.sourceGuid;
            productGuid = builder.productGuid;
            skuGuid = builder.skuGuid;
            paletteGuid = builder.paletteGuid;
            patternGuid = builder.patternGuid;
            subPaletteGuid = builder.subPaletteGuid;
            durationMs = builder.durationMs;
            timeOffsetMs = builder.timeOffsetMs;
            browPositionX = builder.browPositionX;
            browPositionY = builder.browPositionY;
            browThickness = builder.browThickness;
            browCurvature = builder.browCurvature;
            browDefinition = builder.browDefinition;
            browHeadLocation = builder.browHeadLocation;
            browTailLocation = builder.browTailLocation;
            eyeShadowColors = builder.eyeShadowColors;
            linerType = builder.linerType;
            thickness = builder.thickness;
            smoothness = builder.smoothness;
            paramA = builder.paramA;
            paramB = builder.paramB;
            paramC = builder.paramC;
            patterns = builder.patterns;
            styleName = builder.styleName;
            width = builder.width;
            height = builder.height;
            paletteGuids = builder.paletteGuids;
            intensities = builder.intensities;
            radius = builder.radius;
            label = builder.label;
            category = builder.category;
            ombreRange = builder.ombreRange;
            ombreLineOffset = builder.ombreLineOffset;
            hairColorMode = builder.hairColorMode;
            coloringSection = builder.coloringSection;
            shadowStyle = builder.shadowStyle;
            highlight = builder.highlight;
            contour = builder.contour;
            intensity = builder.intensity;
            foundationColor = builder.foundationColor;
            foundationStrength = builder.foundationStrength;
            brightness = builder.brightness;
            contrast = builder.contrast;
            opacity = builder.opacity;
            glow = builder.glow;
            lineThickness = builder.lineThickness;
        }

        public MakeupType getType() {
            return makeupType;
        }

        public String getPaletteId() {
            return paletteGuid;
        }

        public String getPatternId() {
            return patternGuid;
        }

        public int getX() {
            return browPositionX;
        }

        public int getY() {
            return browPositionY;
        }

        public List<StyleSettings.ColorPattern> getSettings() {
            return eyeShadowColors;
        }

        public LinerType getLinerType() {
            return linerType;
        }

        /**
         * -1 when the thickness was never set.
         */
        public int getLinerThickness() {
            return thickness;
        }

        public int getLinerBrightness() {
            return smoothness;
        }

        public int getLinerHue() {
            return paramA;
        }

        public int getLinerSaturation() {
            return paramB;
        }

        public int getLinerOpacity() {
            return paramC;
        }

        public List<LipLinerPayload.LipLinerPattern> getLinerColors() {
            return patterns;
        }

        public String getStyleName() {
            return styleName;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public List<String> getColorIds() {
            return paletteGuids;
        }

        public List<Integer> getColorLabels() {
            return intensities;
        }

        public List<Integer> getColorCategories() {
            return radius;
        }

        public String getLabel() {
            return label;
        }

        public String getCategory() {
            return category;
        }

        public float getHairBrightness() {
            return ombreRange;
        }

        public float getHairContrast() {
            return ombreLineOffset;
        }

        public YmkModel.ShadowStyle getHairColorMode() {
            return hairColorMode;
        }

        public String getSide() {
            return coloringSection;
        }

        public HighlightContourSettings.MakeupLayer getHighlight() {
            return highlight;
        }

        public HighlightContourSettings.MakeupLayer getContour() {
            return contour;
        }

        /**
         * 0 unless set on the builder or copied from another request.
         */
        public int getIntensity() {
            return intensity;
        }

        public int getHue() {
            return foundationColor;
        }

        public int getSaturation() {
            return foundationStrength;
        }

        public int getBrightness() {
            return brightness;
        }

        public int getContrast() {
            return contrast;
        }

        public int getOpacity() {
            return opacity;
        }

        public int getGlow() {
            return glow;
        }

        public int getThickness() {
            return lineThickness;
        }

        /**
         * Defaults: GUIDs and text fields empty, lists empty, liner type LIPLINER_THICK, shadow
         * style NONE, thickness and smoothness -1, the rest 0 or null.
         */
        public static final class Builder {
            MakeupType makeupType;
            String sourceGuid = "";
            String productGuid = "";
            String skuGuid = "";
            String paletteGuid = "";
            String patternGuid = "";
            String subPaletteGuid = "";
            int durationMs;
            int timeOffsetMs;
            int browPositionX;
            int browPositionY;
            int browThickness;
            int browCurvature;
            int browDefinition;
            int browHeadLocation;
            int browTailLocation;
            List<StyleSettings.ColorPattern> eyeShadowColors = Collections.emptyList();
            LinerType linerType = LinerType.LIPLINER_THICK;
            int thickness = -1;
            int smoothness = -1;
            int paramA;
            int paramB;
            int paramC;
            List<LipLinerPayload.LipLinerPattern> patterns = Collections.emptyList();
            String styleName = "";
            int width;
            int height;
            List<String> paletteGuids = Collections.emptyList();
            List<Integer> intensities = Collections.emptyList();
            List<Integer> radius = Collections.emptyList();
            String label = "";
            String category = "";
            float ombreRange;
            float ombreLineOffset;
            YmkModel.ShadowStyle hairColorMode;
            String coloringSection = "";
            YmkModel.ShadowStyle shadowStyle = YmkModel.ShadowStyle.NONE;
            HighlightContourSettings.MakeupLayer highlight;
            HighlightContourSettings.MakeupLayer contour;
            int intensity;
            int foundationColor;
            int foundationStrength;
            int brightness;
            int contrast;
            int opacity;
            int glow;
            int lineThickness;

            public Builder() {
            }

            /**
             * Copies every field of an existing request so it can be changed and built again; the
             * lists are shared, and none of them can be modified.
             */
            public Builder(ItemRequest source) {
                makeupType = source.makeupType;
                sourceGuid = source.sourceGuid;
                productGuid = source.productGuid;
                skuGuid = source.skuGuid;
                paletteGuid = source.paletteGuid;
                patternGuid = source.patternGuid;
                subPaletteGuid = source.subPaletteGuid;
                durationMs = source.durationMs;
                timeOffsetMs = source.timeOffsetMs;
                browPositionX = source.browPositionX;
                browPositionY = source.browPositionY;
                browThickness = source.browThickness;
                browCurvature = source.browCurvature;
                browDefinition = source.browDefinition;
                browHeadLocation = source.browHeadLocation;
                browTailLocation = source.browTailLocation;
                eyeShadowColors = source.eyeShadowColors;
                linerType = source.linerType;
                thickness = source.thickness;
                smoothness = source.smoothness;
                paramA = source.paramA;
                paramB = source.paramB;
                paramC = source.paramC;
                patterns = source.patterns;
                styleName = source.styleName;
                width = source.width;
                height = source.height;
                paletteGuids = source.paletteGuids;
                intensities = source.intensities;
                radius = source.radius;
                label = source.label;
                category = source.category;
                ombreRange = source.ombreRange;
                ombreLineOffset = source.ombreLineOffset;
                hairColorMode = source.hairColorMode;
                coloringSection = source.coloringSection;
                shadowStyle = source.shadowStyle;
                highlight = source.highlight;
                contour = source.contour;
                intensity = source.intensity;
                foundationColor = source.foundationColor;
                foundationStrength = source.foundationStrength;
                brightness = source.brightness;
                contrast = source.contrast;
                opacity = source.opacity;
                glow = source.glow;
                lineThickness = source.lineThickness;
            }

            /**
             * Unlike the GUID setters, null is stored as it is.
             */
            public Builder setMakeupType(MakeupType makeupType) {
                this.makeupType = makeupType;
                return this;
            }

            public Builder setSourceGuid(String sourceGuid) {
                this.sourceGuid = nullToEmpty(sourceGuid);
                return this;
            }

            public Builder setProductGuid(String productGuid) {
                this.productGuid = nullToEmpty(productGuid);
                return this;
            }

            public Builder setSkuGuid(String skuGuid) {
                this.skuGuid = nullToEmpty(skuGuid);
                return this;
            }

            public Builder setPaletteGuid(String paletteGuid) {
                this.paletteGuid = nullToEmpty(paletteGuid);
                return this;
            }

            public Builder setPatternGuid(String patternGuid) {
                this.patternGuid = nullToEmpty(patternGuid);
                return this;
            }

            public Builder setSubPaletteGuid(String subPaletteGuid) {
                this.subPaletteGuid = nullToEmpty(subPaletteGuid);
                return this;
            }

            public Builder setDuration(int durationMs) {
                this.durationMs = durationMs;
                return this;
            }

            public Builder setTimeOffset(int timeOffsetMs) {
                this.timeOffsetMs = timeOffsetMs;
                return this;
            }

            public Builder setBrowPositionX(int browPositionX) {
                this.browPositionX = browPositionX;
                return this;
            }

            public Builder setBrowPositionY(int browPositionY) {
                this.browPositionY = browPositionY;
                return this;
            }

            public Builder setBrowThickness(int browThickness) {
                this.browThickness = browThickness;
                return this;
            }

            public Builder setBrowCurvature(int browCurvature) {
                this.browCurvature = browCurvature;
                return this;
            }

            public Builder setBrowDefinition(int browDefinition) {
                this.browDefinition = browDefinition;
                return this;
            }

            public Builder setBrowHeadLocation(int browHeadLocation) {
                this.browHeadLocation = browHeadLocation;
                return this;
            }

            public Builder setBrowTailLocation(int browTailLocation) {
                this.browTailLocation = browTailLocation;
                return this;
            }

            public Builder setEyeShadowColors(List<StyleSettings.ColorPattern> eyeShadowColors) {
                // Guava's copyOf throws NullPointerException for a null list or null element, and
                // the copy keeps later changes of the caller's list away from the request; the
                // other list setters below work the same way.
                this.eyeShadowColors = ImmutableList.copyOf(eyeShadowColors);
                return this;
            }

            public Builder setLinerType(LinerType linerType) {
                this.linerType = linerType;
                return this;
            }

            public Builder setThickness(int thickness) {
                this.thickness = thickness;
                return this;
            }

            public Builder setSmoothness(int smoothness) {
                this.smoothness = smoothness;
                return this;
            }

            public Builder setParamA(int paramA) {
                this.paramA = paramA;
                return this;
            }

            public Builder setParamB(int paramB) {
                this.paramB = paramB;
                return this;
            }

            public Builder setParamC(int paramC) {
                this.paramC = paramC;
                return this;
            }

            public Builder setPatterns(List<LipLinerPayload.LipLinerPattern> patterns) {
                this.patterns = ImmutableList.copyOf(patterns);
                return this;
            }

            public Builder setPaletteGuids(List<String> paletteGuids) {
                this.paletteGuids = ImmutableList.copyOf(paletteGuids);
                return this;
            }

            public Builder setIntensities(List<Integer> intensities) {
                this.intensities = ImmutableList.copyOf(intensities);
                return this;
            }

            public Builder setRadius(List<Integer> radius) {
                this.radius = ImmutableList.copyOf(radius);
                return this;
            }

            public Builder setOmbreRange(float ombreRange) {
                this.ombreRange = ombreRange;
                return this;
            }

            public Builder setOmbreLineOffset(float ombreLineOffset) {
                this.ombreLineOffset = ombreLineOffset;
                return this;
            }

            public Builder setColoringSection(String coloringSection) {
                this.coloringSection = nullToEmpty(coloringSection);
                return this;
            }

            public Builder setShadowStyle(YmkModel.ShadowStyle shadowStyle) {
                this.shadowStyle = shadowStyle;
                return this;
            }

            public Builder setHighlight(HighlightContourSettings.MakeupLayer highlight) {
                this.highlight = highlight;
                return this;
            }

            public Builder setContour(HighlightContourSettings.MakeupLayer contour) {
                this.contour = contour;
                return this;
            }

            public Builder setFoundationColor(int foundationColor) {
                this.foundationColor = foundationColor;
                return this;
            }

            public Builder setFoundationStrength(int foundationStrength) {
                this.foundationStrength = foundationStrength;
                return this;
            }

            /**
             * The builder stays usable; each build copies its current fields into a new request.
             */
            public ItemRequest build() {
                return new ItemRequest(this);
            }
        }
    }

    /**
     * The effects of a look and what each one is applied with.
     */
    public static final class LookItems {

        /**
         * The product and SKU an effect of a look comes from.
         */
        public static final class Item {
            public final String productGuid;
            public final String skuGuid;
            /**
             * LookBuilder passes this as the source GUID of both the request and the config.
             */
            public final String mappedGuid;
            public final ItemSubType subType;

            public Item(String productGuid, String skuGuid, String mappedGuid, ItemSubType subType) {
                this.productGuid = productGuid;
                this.skuGuid = skuGuid;
                this.mappedGuid = mappedGuid;
                this.subType = subType;
            }
        }
    }

    /**
     * Builds one config for all the effects of a look; every other live type is cleared.
     */
    public static final class LookBuilder {
        private final CameraController controller;
        private final YmkModel.MakeupLook look;
        private final io.reactivex.functions.Function<ItemRequest, Object> payloadFactory;
        private final io.reactivex.functions.Function<YmkModel.LookLayer, LookItems.Item> itemFactory;

        LookBuilder(CameraController controller, YmkModel.MakeupLook look,
                io.reactivex.functions.Function<ItemRequest, Object> payloadFactory,
                io.reactivex.functions.Function<YmkModel.LookLayer, LookItems.Item> itemFactory) {
            this.controller = controller;
            this.look = look;
            this.payloadFactory = payloadFactory;
            this.itemFactory = itemFactory;
        }

        public Config build() throws Exception {
            List<Config> configs = new ArrayList<>();
            // A mutable copy of all live types; a type is removed when a layer claims it, and
            // whatever is left gets cleared.
            Set<MakeupType> remaining = Sets.newEnumSet(FEATURE_TYPES, MakeupType.class);
            for (YmkModel.LookLayer effect : look.getLayers()) {
                MakeupType makeupType = effect.getSourceType();
                // Layers of types the live camera doesn't draw are skipped, and only the first
                // layer of each type is used: remove returns false once a type is taken. E.g. with
                // two LIP_STICK layers only the first one counts.
                if (!FEATURE_TYPES.contains(makeupType) || !remaining.remove(makeupType)) {
                    continue;
                }
                // Called once per kept layer, before payloadFactory, since the request needs its
                // GUIDs.
                LookItems.Item item = itemFactory.apply(effect);
                // The request carries the same GUIDs as the config below; the layer's params name
                // goes in as the palette GUID.
                ItemRequest params = new ItemRequest.Builder().setMakeupType(makeupType)
                        .setSourceGuid(item.mappedGuid).setProductGuid(item.productGuid).setSkuGuid(item.skuGuid)
                        .setPatternGuid(effect.getPatternGuid()).setPaletteGuid(effect.getParamsName()).build();
                // No null check here: a null payload still yields a config, which isValid then
                // rejects.
                Object payload = payloadFactory.apply(params);
                // The layer's colors are copied by setColors, and the payload built just above is
                // attached.
                configs.add(controller.builder(makeupType).setSourceGuid(item.mappedGuid)
                        .setProductGuid(item.productGuid).setSkuGuid(item.skuGuid)
                        .setPatternGuid(effect.getPatternGuid()).setPaletteGuid(effect.getParamsName())
                        .setColors(effect.getColors()).setPayload(payload).build());
            }
            // Clear configs come after all layer configs, in the enum order of the set, so the
            // group covers each of the 14 live types exactly once. E.g. a look with LIP_STICK and
            // BLUSH layers gives 2 layer configs and then 12 clear configs.
            for (MakeupType makeupType : remaining) {
                configs.add(controller.createClearConfig(makeupType));
            }
            // Any exception thrown by a factory stops the build before this, so no partial group
            // is returned.
            return new CompositeConfig(configs);
        }
    }

    /**
     * Work that runs on the render thread of the camera view.
     */
    public abstract static class CameraEvent {
        public abstract void execute();
    }

    /**
     * Both builders normalize their GUID and text setters through this, so their fields stay
     * non-null.
     */
    static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }
}
