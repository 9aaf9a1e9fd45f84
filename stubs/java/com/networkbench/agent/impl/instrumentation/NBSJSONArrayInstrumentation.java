// Stand-in for the TingYun (networkbench) monitoring agent, which no registry serves: a pass-through.
// Each call is the plain JSONArray call.
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONArray;

public class NBSJSONArrayInstrumentation {

    public static String toString(JSONArray jsonArray) {
        return jsonArray.toString();
    }
}
