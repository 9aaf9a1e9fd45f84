// Stand-in for the TingYun (networkbench) monitoring agent, which no registry serves: a pass-through.
// Returns the connection unchanged.
package com.networkbench.agent.impl.instrumentation;

import java.net.URLConnection;

public class NBSInstrumentation {

    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
