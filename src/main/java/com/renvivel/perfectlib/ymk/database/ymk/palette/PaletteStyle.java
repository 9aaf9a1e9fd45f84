/*
 * Holds one PaletteStyleInfo row as an immutable value and maps it to ContentValues for
 * PaletteRelatedInfoDao.insert.
 */
package com.renvivel.perfectlib.ymk.database.ymk.palette;

import android.content.ContentValues;

/**
 * Links a palette to a feather style: a row of PaletteStyleInfo.
 */
public final class PaletteStyle {

    private final String paletteGuid;
    private final String styleGuid;
    /**
     * innerRatio, featherStrength and transparency are stored as given, with no range check, under
     * columns of the same names.
     */
    private final int innerRatio;
    private final int featherStrength;
    private final int transparency;

    public PaletteStyle(String paletteGuid, String styleGuid, int innerRatio, int featherStrength, int transparency) {
        this.paletteGuid = paletteGuid;
        this.styleGuid = styleGuid;
        this.innerRatio = innerRatio;
        this.featherStrength = featherStrength;
        this.transparency = transparency;
    }

    /**
     * paletteGuid goes to the PaletteGUID column and styleGuid to StyleGUID.
     */
    public ContentValues toContentValues() {
        final ContentValues values = new ContentValues();
        values.put("PaletteGUID", paletteGuid);
        values.put("StyleGUID", styleGuid);
        values.put("InnerRatio", innerRatio);
        values.put("FeatherStrength", featherStrength);
        values.put("Transparency", transparency);
        return values;
    }
}
