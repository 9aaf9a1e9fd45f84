/*
 * Shared stateless Guava function that casts its input to String and returns whatever
 * ApplyEffectUtility.access$9200 gives for it.
 */
package com.renvivel.perfectlib;

final class CacheKeyFunction implements com.google.common.base.Function
{
    private static final CacheKeyFunction INSTANCE = new CacheKeyFunction();

    private CacheKeyFunction()
    {
    }

    public static com.google.common.base.Function getInstance()
    {
        return INSTANCE;
    }

    @Override
    public Object apply(final Object v)
    {
        // A non-String input fails here with ClassCastException.
        return ApplyEffectUtility.access$9200((String) v);
    }
}
