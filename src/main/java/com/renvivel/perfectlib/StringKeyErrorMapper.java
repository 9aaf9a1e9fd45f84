/*
 * Maps any value, without a cast, to the result of PhotoMakeupEngine.access$6600 for that value
 * and the key string fixed at creation; the same key applies to every call.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class StringKeyErrorMapper implements Function
{
    private final String key;

    private StringKeyErrorMapper(final String key)
    {
        this.key = key;
    }

    public static Function create(final String s)
    {
        return new StringKeyErrorMapper(s);
    }

    @Override
    public Object apply(final Object o)
    {
        return PhotoMakeupEngine.access$6600(this.key, o);
    }
}
