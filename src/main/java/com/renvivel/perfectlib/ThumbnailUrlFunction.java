/*
 * A stateless singleton Guava Function that reads a SkuItemInfo's thumbnail URL. buildImageMap
 * applies it lazily through Collections2.transform and skips any null or empty result.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuData;
import com.google.common.base.Function;

final class ThumbnailUrlFunction implements Function
{
    private static final ThumbnailUrlFunction INSTANCE = new ThumbnailUrlFunction();

    private ThumbnailUrlFunction() {}

    public static Function getInstance()
    {
        return INSTANCE;
    }

    @Override
    public Object apply(Object o)
    {
        SkuData.SkuItemInfo skuItemInfo = (SkuData.SkuItemInfo) o;
        return skuItemInfo.itemThumbnailURL;
    }
}
