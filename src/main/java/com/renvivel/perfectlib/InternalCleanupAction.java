package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DebugConfig;
import com.renvivel.thirdparty.io.reactivex.functions.a;

/**
 * The single instance comes from a static initializer. Every a() call runs DebugConfig.init()
 * again.
 */
final class InternalCleanupAction implements a
{
    private static final a INSTANCE;

    static {
        INSTANCE = new InternalCleanupAction();
    }

    private InternalCleanupAction()
    {
    }

    public static a getInstance()
    {
        return InternalCleanupAction.INSTANCE;
    }

    @Override
    public void a()
    {
        DebugConfig.init();
    }
}
