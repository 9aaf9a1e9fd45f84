/*
 * Serves as the key function for Maps.uniqueIndex: it returns a stored product's GUID as its key
 * and, as a side effect, adds that GUID to the shared queue, so indexing the stored products also
 * fills the deletion queue.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.perfectlib.ymk.database.ymk.sku.ProductEntity;
import com.google.common.base.Function;

import java.util.Queue;

final class ProductGuidQueueAdder implements Function<ProductEntity, String> {

    private final Queue<String> queue;

    private ProductGuidQueueAdder(final Queue<String> queue) {
        this.queue = queue;
    }

    static Function<ProductEntity, String> create(final Queue<String> queue) {
        return new ProductGuidQueueAdder(queue);
    }

    @Override
    public String apply(final ProductEntity dbProduct) {
        final String guid = ObjectUtils.requireNonNull(dbProduct).getProductGuid();
        queue.add(guid);
        return guid;
    }

}
