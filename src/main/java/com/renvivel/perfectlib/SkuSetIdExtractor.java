/*
 * Shared stateless Guava function mapping a SkuSet to its getSkuSetId(), used by
 * queryForCacheFirstThenUpdate to build the list of IDs it queries.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.perfectlib.ymk.database.ymk.skuset.SkuSet;

final class SkuSetIdExtractor implements com.google.common.base.Function
{
    private static final SkuSetIdExtractor INSTANCE = new SkuSetIdExtractor();

    private SkuSetIdExtractor()
    {
    }

    public static com.google.common.base.Function getInstance()
    {
        return INSTANCE;
    }

    @Override
    public Object apply(final Object v)
    {
        // The input goes through ObjectUtils.requireNonNull before its ID is read.
        return ObjectUtils.requireNonNull((SkuSet) v).getSkuSetId();
    }
}
