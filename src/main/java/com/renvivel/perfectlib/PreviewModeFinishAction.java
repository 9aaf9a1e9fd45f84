package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

/**
 * The flag and the callback are both fixed at creation. They reach PerfectLib.finishPreviewMode
 * together every time a() is invoked.
 */
final class PreviewModeFinishAction implements Action
{
    private final boolean flag;
    private final PerfectLib.PreviewModeCallback callback;

    private PreviewModeFinishAction(final boolean flag, final PerfectLib.PreviewModeCallback callback)
    {
        this.flag = flag;
        this.callback = callback;
    }

    public static Action create(final boolean b, final PerfectLib.PreviewModeCallback previewModeCallback)
    {
        return new PreviewModeFinishAction(b, previewModeCallback);
    }

    @Override
    public void run()
    {
        PerfectLib.finishPreviewMode(this.flag, this.callback);
    }
}
