package com.torderio.ap.vmo.model.product;

import com.torderio.ap.vmo.model.BaseSimpleItem;

/**
 * used for the bottom of each product
 *
 */
public class ProductSkuDetailBottom extends BaseSimpleItem {

}
