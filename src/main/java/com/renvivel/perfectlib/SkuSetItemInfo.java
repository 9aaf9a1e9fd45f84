/*
 * Pairs a product with one of its sku items, a color picked from that item's color list, and an
 * intensity range. The color and range come from the set's color reference.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.perfectlib.ymk.database.ymk.skuset.SkuSetSupportedPattern;

import java.util.List;

/**
 * SkuSetItemInfo contains information of a sku set item.
 */
@Keep
@KeepPublicClassMembers
public final class SkuSetItemInfo {

    private final ProductInfo productInfo;
    private final SkuInfo skuInfo;
    private final int color;
    private final int rangeStart;
    private final int rangeEnd;

    SkuSetItemInfo(ProductInfo productInfo, SkuInfo skuInfo, SkuSetSupportedPattern.ColorReference colorRef) {
        // Both references are required, and a null argument fails at construction.
        this.productInfo = ObjectUtils.requireNonNull(productInfo);
        this.skuInfo = ObjectUtils.requireNonNull(skuInfo);
        List<Integer> colors = skuInfo.getColors();
        int colorIndex = colorRef.getPaletteColorIndex();
        // An out-of-range index gives 0. For example, index 3 with three colors, or index -1, both
        // give 0. Template items return an empty color list, so they always get 0.
        this.color = (colorIndex >= 0 && colorIndex < colors.size()) ? skuInfo.getColors().get(colorIndex) : 0;
        // rangeStart takes the color intensity and rangeEnd takes the shine intensity, copied as
        // given with no ordering check.
        this.rangeStart = colorRef.getColorIntensity();
        this.rangeEnd = colorRef.getShineIntensity();
    }

    /**
     * Returns product of this sku.
     */
    public ProductInfo getProductInfo() {
        return productInfo;
    }

    /**
     * Returns sku item of this sku.
     */
    public SkuInfo getSkuInfo() {
        return skuInfo;
    }

}
