package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

/**
 * The Boolean is bound at creation and passed unchecked, so null reaches access$6600 unchanged.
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
        return PerfectLib.access$6600(this.value);
    }
}
