/*
 * Shared stateless runnable that calls ProductMappingUtility.reset each time it runs; every
 * getInstance caller receives the same object.
 */
package com.renvivel.perfectlib;

final class FlushRunnable implements Runnable
{
    private static final Runnable INSTANCE = new FlushRunnable();

    private FlushRunnable()
    {
    }

    public static Runnable getInstance()
    {
        return FlushRunnable.INSTANCE;
    }

    @Override
    public void run()
    {
        ProductMappingUtility.reset();
    }
}
