package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

/**
 * Holds no state. Every a() call runs PerfectLib.initDebugConfig with no arguments.
 */
final class InitAction implements Action
{
    private static final Action INSTANCE;

    static {
        INSTANCE = new InitAction();
    }

    private InitAction()
    {
    }

    public static Action getInstance()
    {
        return InitAction.INSTANCE;
    }

    @Override
    public void run()
    {
        PerfectLib.initDebugConfig();
    }
}
