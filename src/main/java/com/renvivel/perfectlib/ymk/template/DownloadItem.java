package com.renvivel.perfectlib.ymk.template;

import android.content.ContentValues;

/**
 * One palette of a makeup template: a row of PaletteInfo. Its colors are the ColorRecords that
 * share its color set guid.
 */
public final class DownloadItem {

    private final String guid;
    private final String colorSetGuid;
    private final int colorCount;
    private final String name;
    private final String thumbnail;
    private final String source;
    private final float version;
    private final boolean isNew;
    private final String skuGuid;
    private final String modelType;
    private final String colorNumber;
    private final String subType;

    /**
     * name is the multi-language name JSON, modelType the template category such as "lipstick".
     * isNew marks a downloaded palette.
     */
    public DownloadItem(String guid, String colorSetGuid, int colorCount, String name, String thumbnail,
                        String source, float version, boolean isNew, String skuGuid, String modelType,
                        String colorNumber, String subType) {
        this.guid = guid;
        this.colorSetGuid = colorSetGuid;
        this.colorCount = colorCount;
        this.name = name;
        this.thumbnail = thumbnail;
        this.source = source;
        this.version = version;
        this.isNew = isNew;
        this.skuGuid = skuGuid;
        this.modelType = modelType;
        this.colorNumber = colorNumber;
        this.subType = subType;
    }

    public String getGuid() {
        return guid;
    }

    public String getColorSetGuid() {
        return colorSetGuid;
    }

    public int getColorCount() {
        return colorCount;
    }

    public String getName() {
        return name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getSource() {
        return source;
    }

    public float getVersion() {
        return version;
    }

    public String getSkuGuid() {
        return skuGuid;
    }

    public String getModelType() {
        return modelType;
    }

    public String getColorNumber() {
        return colorNumber;
    }

    public String getSubType() {
        return subType;
    }

    /**
     * The model type, color number and subtype are kept in Ext1, Ext2 and Ext3. Ext4, the hidden
     * flag, is left to its default.
     */
    public ContentValues toContentValues() {
        final ContentValues values = new ContentValues();
        values.put("GUID", guid);
        values.put("ColorSetGUID", colorSetGuid);
        values.put("ColorCount", colorCount);
        values.put("Name", name);
        values.put("Thumbnail", thumbnail);
        values.put("Source", source);
        values.put("Version", version);
        values.put("isNew", isNew ? 1 : 0);
        values.put("SkuGUID", skuGuid);
        values.put("Ext1", modelType);
        values.put("Ext2", colorNumber);
        values.put("Ext3", subType);
        return values;
    }
}
