// Stand-in for the Tencent QQ open SDK's com.tencent.tauth.IUiListener (the SDK is not served by the
// registry): the result callback of a QQ share.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
