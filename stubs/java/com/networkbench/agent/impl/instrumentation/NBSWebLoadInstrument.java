// Stand-in for the TingYun (networkbench) monitoring agent, which no registry serves: a pass-through.
// Sets the client on the WebView as the plain call does.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class NBSWebLoadInstrument {

    public static void setWebViewClient(WebView webView, WebViewClient client) {
        webView.setWebViewClient(client);
    }
}
