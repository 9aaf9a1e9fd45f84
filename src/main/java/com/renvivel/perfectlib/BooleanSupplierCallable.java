package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

/**
 * The Boolean is bound at creation and passed unchecked, so null reaches
 * PerfectLib.updateCachedContent unchanged.
 */
final class BooleanSupplierCallable implements Callable
{
    private final Boolean value;

    private BooleanSupplierCallable(final Boolean value)
    {
        this.value = value;
    }

    public static Callable create(final Boolean b)
    {
        return new BooleanSupplierCallable(b);
    }

    @Override
    public Object call()
    {
        return PerfectLib.updateCachedContent(this.value);
    }
}
