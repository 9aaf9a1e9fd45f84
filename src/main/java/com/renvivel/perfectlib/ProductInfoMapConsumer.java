/*
 * Shared, stateless RxJava BiConsumer that casts its first argument to a Map and its second to a
 * ProductInfo, then passes both, in that order, to SkuHandler.access$18700.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.BiConsumer;

import java.util.Map;

final class ProductInfoMapConsumer implements BiConsumer
{
    public static BiConsumer getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void accept(final Object map, final Object productInfo)
    {
        SkuHandler.access$18700((Map) map, (ProductInfo) productInfo);
    }

    private static final ProductInfoMapConsumer INSTANCE = new ProductInfoMapConsumer();

    private ProductInfoMapConsumer() {}
}
