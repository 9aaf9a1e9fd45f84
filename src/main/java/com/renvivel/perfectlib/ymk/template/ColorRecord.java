package com.renvivel.perfectlib.ymk.template;

import android.content.ContentValues;

/**
 * One color of a color set: a row of ColorInfo. A palette's colors share its color set guid.
 */
public final class ColorRecord {

    private final String paletteGuid;
    private final String modelType;
    private final String color;
    private final String intensity;
    private final String source;
    private final String params;
    private final String guid;
    private final String ext;

    /**
     * paletteGuid is the color set the color belongs to, color the RGB hex text such as "AABBCC",
     * params the color parameter JSON, and guid the color's own guid from the template, which is
     * often empty.
     */
    public ColorRecord(String paletteGuid, String modelType, String color, String intensity, String source,
                       String params, String guid, String ext) {
        this.paletteGuid = paletteGuid;
        this.modelType = modelType;
        this.color = color;
        this.intensity = intensity;
        this.source = source;
        this.params = params;
        this.guid = guid;
        this.ext = ext;
    }

    public String getPaletteGuid() {
        return paletteGuid;
    }

    public String getColor() {
        return color;
    }

    public String getIntensity() {
        return intensity;
    }

    public String getParams() {
        return params;
    }

    public String getGuid() {
        return guid;
    }

    public ContentValues toContentValues() {
        final ContentValues values = new ContentValues();
        values.put("ColorSetGUID", paletteGuid);
        values.put("Type", modelType);
        values.put("Color", color);
        values.put("Intensity", intensity);
        values.put("Source", source);
        values.put("Params", params);
        values.put("GUID", guid);
        values.put("Ext", ext);
        return values;
    }
}
