package com.renvivel.perfectlib;

import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.perfectlib.ymk.database.ymk.sku.ProductEntity;
import com.renvivel.thirdparty.com.google.common.base.e;

import java.util.Queue;

final class ProductGuidQueueAdder implements e<ProductEntity, String> {

    private final Queue<String> queue;

    private ProductGuidQueueAdder(final Queue<String> queue) {
        this.queue = queue;
    }

    static e<ProductEntity, String> create(final Queue<String> queue) {
        return new ProductGuidQueueAdder(queue);
    }

    /**
     * Returns the GUID as the map key and also queues it. A null entity fails at requireNonNull.
     */
    @Override
    public String a(final ProductEntity dbProduct) {
        final String guid = ObjectUtils.requireNonNull(dbProduct).getProductGuid();
        queue.add(guid);
        return guid;
    }

}
