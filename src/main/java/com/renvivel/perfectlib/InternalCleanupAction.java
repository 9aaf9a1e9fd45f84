/*
 * Shared stateless action whose run calls DebugConfig.init. The single instance is created in the
 * static initializer and reused by every getInstance caller.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DebugConfig;
import io.reactivex.functions.Action;

final class InternalCleanupAction implements Action
{
    private static final Action INSTANCE;

    static {
        INSTANCE = new InternalCleanupAction();
    }

    private InternalCleanupAction()
    {
    }

    public static Action getInstance()
    {
        return InternalCleanupAction.INSTANCE;
    }

    @Override
    public void run()
    {
        DebugConfig.init();
    }
}
