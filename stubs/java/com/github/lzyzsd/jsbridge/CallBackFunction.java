// Stand-in for the JsBridge library's com.github.lzyzsd.jsbridge.CallBackFunction (not served by the
// registry): the callback a native handler answers a page's call through.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {

    void onCallBack(String data);
}
