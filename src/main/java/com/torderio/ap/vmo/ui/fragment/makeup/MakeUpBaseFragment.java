/*
 * Base class for the makeup picture and video fragments. It holds the camera child fragment that
 * subclasses create and install. Its click handler only reads the view id between paired
 * instrumentation enter and exit calls.
 */
package com.torderio.ap.vmo.ui.fragment.makeup;

import android.os.Bundle;
import android.view.View;

import com.torderio.ap.vmo.ui.fragment.BaseFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MakeUpBaseFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Subclasses assign a new instance here in their initView, so it is null until the subclass's
     * first onCreateView.
     */
    public PerfectCameraFragment mPerfectCameraFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        v.getId();
        NBSActionInstrumentation.onClickEventExit();
    }

}
