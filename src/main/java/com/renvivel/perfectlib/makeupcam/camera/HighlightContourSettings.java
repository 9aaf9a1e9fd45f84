/*
 * Immutable settings for a highlight layer, a contour layer and a shared intensity, built through
 * Builder. Either layer may be null, but onFrame throws when both are. assignSequenceIds draws one
 * number from MakeupLayer.sequenceCounter and gives it to both layers, so layers applied together
 * share an id; a layer keeps any id it already has.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.perfectlib.ymk.model.ItemSubType;
import com.renvivel.perfectlib.ymk.model.YmkModel;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class HighlightContourSettings implements FrameCallback {
    private final MakeupLayer highlight;
    private final MakeupLayer contour;
    private final int intensity;

    @Override
    public void onFrame() {
        if (highlight == null && contour == null) {
          throw new NullPointerException("highlight and contour setting are null");
        }
    }

    private HighlightContourSettings(final MakeupLayer highlight,
                                     final MakeupLayer contour,
                                     final int intensity) {
        this.highlight = highlight;
        this.contour = contour;
        this.intensity = intensity;
    }

    public MakeupLayer getHighlight() {
        return highlight;
    }

    public MakeupLayer getContour() {
        return contour;
    }

    public int getIntensity() {
        return intensity;
    }

    /**
     * The counter advances on every call, even when both layers are null or already numbered.
     * Layers are shared by reference with any settings built from them through copyFrom, so an id
     * set here also shows up there.
     */
    public void assignSequenceIds() {
        final int sequenceId = MakeupLayer.sequenceCounter.getAndIncrement();
        if (highlight != null) {
            highlight.assignSequenceId(sequenceId);
        }
        if (contour != null) {
            contour.assignSequenceId(sequenceId);
        }
    }

    public static class Builder {
        private MakeupLayer highlight;
        private MakeupLayer contour;
        /**
         * Defaults to 50 when it is never set or copied.
         */
        private int intensity = 50;

        public Builder setHighlight(final MakeupLayer highlight) {
            this.highlight = highlight;
            return this;
        }

        public Builder setContour(final MakeupLayer contour) {
            this.contour = contour;
            return this;
        }

        public Builder setIntensity(final int intensity) {
            this.intensity = intensity;
            return this;
        }

        /**
         * Copies only non-null layers, and takes the source intensity only when the source has at
         * least one layer; a null source changes nothing. Example: a builder holding contour X,
         * copying a source with highlight H, no contour and intensity 70, ends with highlight H,
         * contour X and intensity 70.
         */
        public Builder copyFrom(final HighlightContourSettings source) {
            if (source == null) {
                return this;
            }

            if (source.highlight != null) {
                this.highlight = source.highlight;
                this.intensity = source.intensity;
            }

            if (source.contour != null) {
                this.contour = source.contour;
                this.intensity = source.intensity;
            }

            return this;
        }

        public HighlightContourSettings build() {
            return new HighlightContourSettings(highlight, contour, intensity);
        }
    }

    /**
     * One makeup layer: its ids, mask path, model type, mask index and selected color index, plus
     * its own immutable copy of the colors.
     */
    public static class MakeupLayer {
        /**
         * Shared by all settings; it starts at 0 and only increases.
         */
        public static final AtomicInteger sequenceCounter = new AtomicInteger();
        /**
         * -1 means no sequence id has been assigned yet.
         */
        private int sequenceId = -1;
        private final String patternId;
        private final String modelId;
        private final String paletteId;
        private final String subPaletteId;
        private final String maskPath;
        private List<YmkModel.ArgbColor> colors;
        private final ItemSubType model;
        private final int index;
        private final int colorIndex;

        private MakeupLayer(int sequenceId, final String patternId, final String modelId, final String paletteId, final String subPaletteId, final String maskPath, final List<YmkModel.ArgbColor> colors, final ItemSubType model, final int index, final int colorIndex) {
            this.patternId = patternId;
            this.sequenceId = sequenceId;
            this.modelId = modelId;
            this.paletteId = paletteId;
            this.subPaletteId = subPaletteId;
            this.maskPath = maskPath;
            this.colors = copyColors(colors);
            this.model = model;
            this.index = index;
            this.colorIndex = colorIndex;
        }

        /**
         * A copy keeps the source's sequence id and takes fresh copies of its colors.
         */
        public MakeupLayer(final MakeupLayer source) {
            this(source.sequenceId, source.patternId, source.modelId, source.paletteId, source.subPaletteId, source.maskPath, source.colors, source.model, source.index, source.colorIndex);
        }

        public MakeupLayer(final String patternId, final String modelId, final String paletteId, final String subPaletteId, final String maskPath, final List<YmkModel.ArgbColor> colors, final ItemSubType model, final int index, final int colorIndex) {
            this(-1, patternId, modelId, paletteId, subPaletteId, maskPath, colors, model, index, colorIndex);
        }

        /**
         * Lists.transform gives a lazy view, and ImmutableList.copyOf materializes it by running
         * ColorCopyFunction once per color. Later changes to the caller's list or colors therefore
         * don't reach the layer. A null list throws NullPointerException.
         */
        private static List<YmkModel.ArgbColor> copyColors(final List<YmkModel.ArgbColor> colors) {
            return com.google.common.collect.ImmutableList.copyOf(
                    com.google.common.collect.Lists.transform(colors, ColorCopyFunction.getInstance()));
        }

        public int getSequenceId() {
            return sequenceId;
        }

        /**
         * The first assignment wins: an id other than -1 is never replaced, including one carried
         * over by the copy constructor.
         */
        private void assignSequenceId(final int sequenceId) {
            if (this.sequenceId == -1) {
                this.sequenceId = sequenceId;
            }
        }

        public String getPatternId() {
            return patternId;
        }

        public String getModelId() {
            return modelId;
        }

        public String getPaletteId() {
            return paletteId;
        }

        public String getSubPaletteId() {
            return subPaletteId;
        }

        public String getMaskPath() {
            return maskPath;
        }

        public List<YmkModel.ArgbColor> getColors() {
            return colors;
        }

        public ItemSubType getModel() {
            return model;
        }

        public int getIndex() {
            return index;
        }

        public int getColorIndex() {
            return colorIndex;
        }
    }
}
