// Stand-in for the TingYun (networkbench) monitoring agent, which no registry serves: a pass-through.
// Marks a class the agent's build step instrumented; it has no effect here.
package com.networkbench.agent.impl.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface NBSInstrumented {
}
