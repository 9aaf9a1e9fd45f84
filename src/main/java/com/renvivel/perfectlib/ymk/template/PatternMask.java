/*
 * Holds one mask row of a pattern and turns it into ContentValues for its table. Four of its
 * values are path lists, and each is stored through StringListJson in a single text column, while
 * extra is already JSON text and is written as it is. Builder makes a copy that keeps the pattern
 * guid, mask index, color set guid and hair warping strength from its source and lets the path
 * lists and extra be replaced.
 */
package com.renvivel.perfectlib.ymk.template;

import android.content.ContentValues;

import java.util.List;

/**
 * One mask image of a pattern: a row of MaskInfo. A colored mask also names the color set of
 * its colors; other masks leave it "".
 */
public final class PatternMask {

    private final String patternGuid;
    private final String maskIndex;
    /**
     * The lists are kept as given, not copied, so a Builder copy that does not replace one shares
     * that list with the source.
     */
    private final List<String> srcPaths;
    private final String extra;
    private final List<String> thumbnails;
    private final String colorSetGuid;
    private final List<String> modelPaths;
    private final List<String> occluderPaths;
    /**
     * Written as an int column; no range is checked here.
     */
    private final int hairWarpingStrength;

    /**
     * maskIndex is the 1-based position of the mask in its group, extra the JSON of the mask
     * element's anchor and shape attributes.
     */
    public PatternMask(String patternGuid, String maskIndex, List<String> srcPaths, String extra,
                       List<String> thumbnails, String colorSetGuid, List<String> modelPaths,
                       List<String> occluderPaths, int hairWarpingStrength) {
        this.patternGuid = patternGuid;
        this.maskIndex = maskIndex;
        this.srcPaths = srcPaths;
        this.extra = extra;
        this.thumbnails = thumbnails;
        this.colorSetGuid = colorSetGuid;
        this.modelPaths = modelPaths;
        this.occluderPaths = occluderPaths;
        this.hairWarpingStrength = hairWarpingStrength;
    }

    /**
     * The guid of the pattern the mask belongs to.
     */
    public String getId() {
        return patternGuid;
    }

    public String getMaskIndex() {
        return maskIndex;
    }

    public List<String> getSrcPaths() {
        return srcPaths;
    }

    public String getExtra() {
        return extra;
    }

    public List<String> getThumbnails() {
        return thumbnails;
    }

    public String getColorSetGuid() {
        return colorSetGuid;
    }

    public List<String> getModelPaths() {
        return modelPaths;
    }

    public List<String> getOccluderPaths() {
        return occluderPaths;
    }

    public int getHairWarpingStrength() {
        return hairWarpingStrength;
    }

    public ContentValues toContentValues() {
        final ContentValues values = new ContentValues();
        values.put("PatternGUID", patternGuid);
        values.put("MaskIndex", maskIndex);
        // Src, Thumbnail, ModelPath and OccluderPath each hold one list encoded by StringListJson,
        // while ExtraData gets extra as it is, since it is already JSON.
        values.put("Src", StringListJson.toJson(srcPaths));
        values.put("ExtraData", extra);
        values.put("Thumbnail", StringListJson.toJson(thumbnails));
        values.put("ColorSetGUID", colorSetGuid);
        values.put("ModelPath", StringListJson.toJson(modelPaths));
        values.put("OccluderPath", StringListJson.toJson(occluderPaths));
        values.put("HairWarpingStrength", hairWarpingStrength);
        return values;
    }

    /**
     * A copy of a mask with some values replaced.
     */
    public static final class Builder {
        /**
         * The four values that have no setter here are read from this source when build() runs.
         */
        private final PatternMask source;
        private List<String> srcPaths;
        private String extra;
        private List<String> thumbnails;
        private List<String> modelPaths;
        private List<String> occluderPaths;

        /**
         * Every replaceable value starts as the source's own, so calling build() right away gives
         * an equal copy.
         */
        public Builder(PatternMask source) {
            this.source = source;
            this.srcPaths = source.srcPaths;
            this.extra = source.extra;
            this.thumbnails = source.thumbnails;
            this.modelPaths = source.modelPaths;
            this.occluderPaths = source.occluderPaths;
        }

        public Builder setSrcPaths(List<String> srcPaths) {
            this.srcPaths = srcPaths;
            return this;
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public Builder setThumbnails(List<String> thumbnails) {
            this.thumbnails = thumbnails;
            return this;
        }

        public Builder setModelPaths(List<String> modelPaths) {
            this.modelPaths = modelPaths;
            return this;
        }

        public Builder setOccluderPaths(List<String> occluderPaths) {
            this.occluderPaths = occluderPaths;
            return this;
        }

        public PatternMask build() {
            // patternGuid and maskIndex come from the source, so the copy still names the same
            // mask position within the same pattern.
            return new PatternMask(source.patternGuid, source.maskIndex, srcPaths, extra, thumbnails,
                    source.colorSetGuid, modelPaths, occluderPaths, source.hairWarpingStrength);
        }
    }
}
