/*
 * Holds one PaletteTextureInfo row (a palette guid, a texture guid and extra data) and maps it to
 * ContentValues.
 */
package com.renvivel.perfectlib.ymk.database.ymk.palette;

import android.content.ContentValues;

/**
 * Links a palette to one of its textures: a row of PaletteTextureInfo.
 */
public final class PaletteTexture {

    private final String paletteGuid;
    private final String textureGuid;
    private final String extraData;

    public PaletteTexture(String paletteGuid, String textureGuid, String extraData) {
        this.paletteGuid = paletteGuid;
        this.textureGuid = textureGuid;
        this.extraData = extraData;
    }

    public String getPaletteGuid() {
        return paletteGuid;
    }

    public String getTextureGuid() {
        return textureGuid;
    }

    public ContentValues toContentValues() {
        final ContentValues values = new ContentValues();
        // The guids go into columns named PaletteID and TextureID; the values written there are
        // still the guid strings.
        values.put("PaletteID", paletteGuid);
        values.put("TextureID", textureGuid);
        values.put("ExtraData", extraData);
        return values;
    }
}
