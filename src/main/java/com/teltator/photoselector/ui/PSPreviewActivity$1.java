package com.teltator.photoselector.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PSPreviewActivity$1 implements View.OnClickListener {
    final PSPreviewActivity activity;


    PSPreviewActivity$1(PSPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The enter and exit calls wrap the handler so the instrumentation agent records the whole
        // click; keep them paired around any new code.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        this.activity.handleClick();
        NBSActionInstrumentation.onClickEventExit();
    }
}
