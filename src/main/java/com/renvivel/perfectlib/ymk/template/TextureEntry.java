/*
 * Holds one texture row and turns it into ContentValues for the table, storing the thumbnail list
 * as a single text through StringListJson. Builder copies an entry with its thumbnail list
 * replaced, keeping the guid and extra data of the source.
 */
package com.renvivel.perfectlib.ymk.template;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * One texture: a row of TextureInfo. Palettes point at textures through PaletteTextureInfo.
 */
public final class TextureEntry {

    private final String guid;
    private final List<String> thumbnails;
    private final String extraData;

    public TextureEntry(String guid, Collection<String> thumbnails, String extraData) {
        this.guid = guid;
        // Copies the collection, so later changes to the caller's collection don't reach the
        // entry; a null collection throws NullPointerException.
        this.thumbnails = new ArrayList<>(thumbnails);
        this.extraData = extraData;
    }

    public String getGuid() {
        return guid;
    }

    /**
     * Returns the entry's own list, not a copy, so changes to it show in later toContentValues
     * calls.
     */
    public List<String> getThumbnails() {
        return thumbnails;
    }

    public String getExtraData() {
        return extraData;
    }

    public ContentValues toContentValues() {
        final ContentValues values = new ContentValues();
        values.put("GUID", guid);
        values.put("Thumbnail", StringListJson.toJson(thumbnails));
        values.put("ExtraData", extraData);
        return values;
    }

    /**
     * A copy of a texture with some values replaced.
     */
    public static final class Builder {
        private final TextureEntry source;
        private List<String> thumbnails;

        public Builder(TextureEntry source) {
            this.source = source;
            this.thumbnails = source.thumbnails;
        }

        public Builder setThumbPaths(List<String> thumbnails) {
            this.thumbnails = thumbnails;
            return this;
        }

        public TextureEntry build() {
            return new TextureEntry(source.guid, thumbnails, source.extraData);
        }
    }
}
