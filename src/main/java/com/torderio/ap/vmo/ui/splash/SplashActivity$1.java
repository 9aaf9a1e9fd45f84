package com.torderio.ap.vmo.ui.splash;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SplashActivity$1 implements View.OnClickListener {
    final SplashActivity activity;

    SplashActivity$1(SplashActivity this$0) {
        this.activity = this$0;
    }

    /**
     * Stops the timer only; the onClickEventEnter/Exit pair must wrap the whole body, so keep new
     * work between them.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);

        this.activity.timer.stop();
        NBSActionInstrumentation.onClickEventExit();
    }
}
