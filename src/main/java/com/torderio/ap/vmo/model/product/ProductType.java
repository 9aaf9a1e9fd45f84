/*
 * Declares a product type that adds nothing to BaseSimpleItem's members.
 */
package com.torderio.ap.vmo.model.product;

import com.torderio.ap.vmo.model.BaseSimpleItem;

public class ProductType extends BaseSimpleItem {
}
