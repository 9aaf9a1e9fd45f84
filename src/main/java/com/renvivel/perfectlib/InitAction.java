package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.a;

/**
 * Holds no state. Every a() call runs PerfectLib.access$6800 with no arguments.
 */
final class InitAction implements a
{
    private static final a INSTANCE;

    static {
        INSTANCE = new InitAction();
    }

    private InitAction()
    {
    }

    public static a getInstance()
    {
        return InitAction.INSTANCE;
    }

    @Override
    public void a()
    {
        PerfectLib.access$6800();
    }
}
