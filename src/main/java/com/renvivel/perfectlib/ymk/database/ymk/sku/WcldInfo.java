package com.renvivel.perfectlib.ymk.database.ymk.sku;

import com.renvivel.common.gson.Gsonlizable;

/**
 * Shade finder details of one SKU item, a value of
 * SkuData.ShadeFinderInfo's item-guid mapping. Callers only carry it along; no field is read.
 */
@Gsonlizable
public final class WcldInfo
{
    private WcldInfo()
    {
    }
}
