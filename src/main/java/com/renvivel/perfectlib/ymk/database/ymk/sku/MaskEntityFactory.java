package com.renvivel.perfectlib.ymk.database.ymk.sku;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku.ProductMaskResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the product masks the server returns into ProductMaskDetail rows.
 */
public final class MaskEntityFactory {

    private MaskEntityFactory() {
    }

    /**
     * masks holds ProductMaskResponse.ProductMaskEntry items. Each gives one row per SKU guid in
     * its mask, in the server's order; a product with an empty mask gives none.
     */
    public static List<MaskEntity> create(List<?> masks, String featureType) {
        final List<MaskEntity> entities = new ArrayList<>();
        for (Object item : masks) {
            final ProductMaskResponse.ProductMaskEntry entry = (ProductMaskResponse.ProductMaskEntry) item;
            for (String skuGuid : entry.getMask().getItemGuids()) {
                entities.add(new MaskEntity(entry.getProductGuid(), skuGuid, featureType));
            }
        }
        return entities;
    }
}
