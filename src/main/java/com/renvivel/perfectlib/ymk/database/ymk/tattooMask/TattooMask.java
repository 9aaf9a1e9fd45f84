package com.renvivel.perfectlib.ymk.database.ymk.tattooMask;

import android.content.ContentValues;

import com.renvivel.perfectlib.ymk.template.StringListJson;

import java.util.List;

/**
 * One tattoo mask image of a pattern: a row of TattooMaskInfo.
 */
public final class TattooMask {

    private final String patternGuid;
    private final String maskIndex;
    private final List<String> paths;
    private final String extra;
    private final String ext1;
    private final String ext2;

    /**
     * maskIndex is the 1-based position of the mask, extra the JSON of the mask element's anchor
     * and blending attributes.
     */
    public TattooMask(String patternGuid, String maskIndex, List<String> paths, String extra, String ext1, String ext2) {
        this.patternGuid = patternGuid;
        this.maskIndex = maskIndex;
        this.paths = paths;
        this.extra = extra;
        this.ext1 = ext1;
        this.ext2 = ext2;
    }

    /**
     * The guid of the pattern the mask belongs to.
     */
    public String getId() {
        return patternGuid;
    }

    public List<String> getPaths() {
        return paths;
    }

    public ContentValues toContentValues() {
        final ContentValues values = new ContentValues();
        values.put("PatternGUID", patternGuid);
        values.put("MaskIndex", maskIndex);
        values.put("Src", StringListJson.toJson(paths));
        values.put("ExtraData", extra);
        values.put("Ext1", ext1);
        values.put("Ext2", ext2);
        return values;
    }

    /**
     * Copies a mask so that some of its values can be replaced.
     */
    public static final class Builder {
        private final TattooMask source;
        private List<String> paths;

        public Builder(TattooMask source) {
            this.source = source;
            this.paths = source.paths;
        }

        public Builder setPaths(List<String> paths) {
            this.paths = paths;
            return this;
        }

        public TattooMask build() {
            return new TattooMask(source.patternGuid, source.maskIndex, paths, source.extra, source.ext1, source.ext2);
        }
    }
}
