package com.torderio.vmo.cn.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.torderio.ap.vmo.MainApplication;
import com.torderio.ap.vmo.ui.login.LoginActivity;

/**
 * WeChat starts this activity (application id + ".wxapi.WXEntryActivity") with its answer. An
 * accepted log-in hands its auth code to the open log-in screen; any answer then closes this.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainApplication.getInstance().getWxApi().handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Activity top = MainApplication.getInstance().getTopActivity();
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK && top instanceof LoginActivity) {
            ((LoginActivity) top).loginWithWechat(((SendAuth.Resp) resp).code);
        }
    }
}
