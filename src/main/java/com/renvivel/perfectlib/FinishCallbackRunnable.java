/*
 * Defers a PreviewModeCallback's onFinish until run. Each run calls it again, so running twice
 * notifies twice.
 */
package com.renvivel.perfectlib;

final class FinishCallbackRunnable implements Runnable
{
    private final PerfectLib.PreviewModeCallback callback;

    private FinishCallbackRunnable(final PerfectLib.PreviewModeCallback callback)
    {
        this.callback = callback;
    }

    public static Runnable create(final PerfectLib.PreviewModeCallback previewModeCallback)
    {
        return new FinishCallbackRunnable(previewModeCallback);
    }

    @Override
    public void run()
    {
        // A null callback given at creation only fails here, with a NullPointerException.
        this.callback.onFinish();
    }
}
