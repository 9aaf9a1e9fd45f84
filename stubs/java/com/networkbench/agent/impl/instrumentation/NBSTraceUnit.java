// Stand-in for the TingYun (networkbench) monitoring agent, which no registry serves: a pass-through.
// The type of the trace field the agent adds to instrumented fragments; it holds nothing here.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceUnit {
}
