// Stand-in for the TingYun (networkbench) monitoring agent, which no registry serves: a pass-through.
// The click hooks record nothing.
package com.networkbench.agent.impl.instrumentation;

import android.view.View;

public class NBSActionInstrumentation {

    public static void onClickEventEnter(View view, Object target) {
    }

    public static void onClickEventExit() {
    }
}
