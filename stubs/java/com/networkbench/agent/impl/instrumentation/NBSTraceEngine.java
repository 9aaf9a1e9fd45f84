// Stand-in for the TingYun (networkbench) monitoring agent, which no registry serves: a pass-through.
// Traces nothing.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceEngine {

    public static void startTracingInFragment(String name) {
    }
}
