package com.torderio.ap.vmo.ui.splash;

import android.view.View;

import com.torderio.ap.vmo.http.splunktrack.HttpTraceApi;
import com.torderio.ap.vmo.model.dashboard.AdsBean;
import com.torderio.ap.vmo.util.AdsClickUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SplashActivity$2 implements View.OnClickListener {
    /**
     * Captured when the listener is built and may be null, in which case no tracking or navigation
     * happens.
     */
    final AdsBean val$ads;
    final SplashActivity activity;

    SplashActivity$2(SplashActivity this$0, AdsBean adsBean) {
        this.activity = this$0;
        this.val$ads = adsBean;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);

        // Runs before the null check, so every click reports the ad click and stops the timer.
        this.activity.onAdClicked();
        this.activity.timer.stop();
        if (this.val$ads != null) {
            HttpTraceApi.getInstance().clickHomePageBanner(this.val$ads.getTarget());
            AdsClickUtil.itemClick(this.activity, this.val$ads);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
