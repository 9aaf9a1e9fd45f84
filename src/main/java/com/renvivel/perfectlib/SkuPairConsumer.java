/*
 * Shared, stateless RxJava BiConsumer that casts its first argument to a Map and its second to an
 * android.util.Pair, then passes them, in that order, to SkuHandler.access$13900.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import io.reactivex.functions.BiConsumer;

import java.util.Map;

final class SkuPairConsumer implements BiConsumer
{
    public static BiConsumer getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void accept(final Object productCategoryMap,
                       final Object pair)
    {
        SkuHandler.access$13900((Map) productCategoryMap, (Pair) pair);
    }

    private static final SkuPairConsumer INSTANCE = new SkuPairConsumer();

    private SkuPairConsumer() {}
}
