package com.torderio.ap.vmo.model.product;

import java.io.Serializable;

/**
 * The product part of a SKU detail answer (GET v1/products/sku/{id}).
 */
public class P_Product implements Serializable {
}
