package org.lasque.tusdk.impl.components.widget;

import android.app.Activity;
import android.view.View;

/**
 * Window helpers of the edit components.
 */
public class AppUtils {

    /**
     * Hides the navigation bar (and the status bar) until the user swipes from an edge; the layout
     * stays as if both were shown.
     */
    public static void hideNavigationBar(Activity activity) {
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
