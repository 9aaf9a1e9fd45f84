/*
 * Pass-through mapper: the product id is the skuGUID itself and the shadet id is the skuItemGUID
 * unchanged.
 */
package com.renvivel.perfectlib;

final class IdentityProductMapper implements ProductMappingUtility.ProductMapper {

    @Override
    public String getProductId(String skuGUID) {
        return skuGUID;
    }

    @Override
    public String getShadetId(String skuGUID, String skuItemGUID) {
        return skuItemGUID;
    }
}
