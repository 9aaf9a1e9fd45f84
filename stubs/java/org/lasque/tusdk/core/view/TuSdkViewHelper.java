// Stand-in for the TuSDK library's org.lasque.tusdk.core.view.TuSdkViewHelper (the TuSDK is not
// served by the registry): view helpers the editor components call.
package org.lasque.tusdk.core.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class TuSdkViewHelper {

    /** A click listener whose clicks arrive at onSafeClick. */
    public static abstract class OnSafeClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            onSafeClick(v);
        }

        public abstract void onSafeClick(View v);
    }

    /** Inflates the layout for parent without attaching it; null for layout id 0. */
    public static View buildView(Context context, int layoutId, ViewGroup parent) {
        if (context == null || layoutId == 0) return null;
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    /** The view's top in window coordinates. */
    public static int locationInWindowTop(View view) {
        if (view == null) return 0;
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[1];
    }
}
