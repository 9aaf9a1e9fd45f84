/*
 * Keeps a server product only when no stored product has its GUID or the stored copy is older;
 * when the stored copy is at least as recent, it removes that GUID from the shared deletion queue
 * and drops the product.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.sku.ProductEntity;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku.ProductVersionsResponse.ProductVersion;
import io.reactivex.functions.Predicate;

import java.util.Map;
import java.util.Queue;

final class OutdatedProductFilter implements Predicate<ProductVersion> {

    private final Map<String, ProductEntity> map;

    private final Queue<String> queue;

    private OutdatedProductFilter(final Map<String, ProductEntity> map, final Queue<String> queue) {
        this.map = map;
        this.queue = queue;
    }

    static Predicate<ProductVersion> create(final Map<String, ProductEntity> map, final Queue<String> queue) {
        return new OutdatedProductFilter(map, queue);
    }

    @Override
    public boolean test(final ProductVersion serverProduct) {
        final ProductEntity dbProduct = map.get(serverProduct.getProductGuid());
        // Equal timestamps count as up to date, so a product modified at 100 on both sides is
        // skipped and its stored rows are kept.
        if (dbProduct != null && dbProduct.getLastModified() >= serverProduct.getLastModified()) {
            queue.remove(serverProduct.getProductGuid());
            return false;
        }
        return true;
    }

}
