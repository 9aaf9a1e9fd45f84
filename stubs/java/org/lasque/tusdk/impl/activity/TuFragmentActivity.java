// Stand-in for the TuSDK library's org.lasque.tusdk.impl.activity.TuFragmentActivity (the TuSDK is not
// served by the registry): the activity the SDK's components run in.
package org.lasque.tusdk.impl.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import org.lasque.tusdk.core.TuSdkContext;

public class TuFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TuSdkContext.init(this);
    }

    /** Releases the activity's resources; it holds none. */
    public void destroy() {
    }
}
