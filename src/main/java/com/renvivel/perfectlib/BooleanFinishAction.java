package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

/**
 * Carries a primitive flag into PerfectLib.applyPreviewMode each time the action fires.
 */
final class BooleanFinishAction implements Action
{
    private final boolean flag;

    private BooleanFinishAction(final boolean flag)
    {
        this.flag = flag;
    }

    public static Action create(final boolean b)
    {
        return new BooleanFinishAction(b);
    }

    @Override
    public void run()
    {
        PerfectLib.applyPreviewMode(this.flag);
    }
}
