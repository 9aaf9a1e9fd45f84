/*
 * Returns the Boolean fixed at creation on every call, so each caller gets the same value,
 * including null if null was supplied.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class BooleanResultCallable implements Callable
{
    private final Boolean value;

    private BooleanResultCallable(final Boolean value)
    {
        this.value = value;
    }

    public static Callable create(final Boolean b)
    {
        return new BooleanResultCallable(b);
    }

    @Override
    public Object call()
    {
        return this.value;
    }
}
