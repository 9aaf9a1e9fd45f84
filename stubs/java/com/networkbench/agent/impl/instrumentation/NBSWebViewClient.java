// Stand-in for the TingYun (networkbench) monitoring agent, which no registry serves: a pass-through.
// A plain WebViewClient.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebViewClient;

public class NBSWebViewClient extends WebViewClient {
}
