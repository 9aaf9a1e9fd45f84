/*
 * Defers LookHandler.releaseResources until the Runnable runs. The handler is fixed at creation,
 * and each run releases it again.
 */
package com.renvivel.perfectlib;

final class LookHandlerRunnable implements Runnable
{
    private final LookHandler handler;

    private LookHandlerRunnable(final LookHandler lookHandler)
    {
        this.handler = lookHandler;
    }

    public static Runnable create(final LookHandler lookHandler)
    {
        return new LookHandlerRunnable(lookHandler);
    }

    @Override
    public void run()
    {
        this.handler.releaseResources();
    }
}
