/*
 * Receives the list of product identifiers in a single call.
 */
package com.torderio.prefact;

import com.renvivel.perfectlib.ProductId;

import java.util.List;

public interface GetProductIdsCallBack {
    void productIds(List<ProductId> productIds);
}
