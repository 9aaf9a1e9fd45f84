// Stand-in for the TuSDK library's seek bar, org.lasque.tusdk.core.view.widget.TuSeekBar (the TuSDK is
// not served by the registry): a plain view that keeps its background resources; it draws no bar.
package org.lasque.tusdk.core.view.widget;

import android.content.Context;
import android.view.View;

public class TuSeekBar extends View {

    private int dragViewBackgroundResourceId;
    private int bottomViewBackgroundResourceId;

    public TuSeekBar(Context context) {
        super(context);
    }

    public void setDragViewBackgroundResourceId(int resId) {
        dragViewBackgroundResourceId = resId;
    }

    public void setBottomViewBackgroundResourceId(int resId) {
        bottomViewBackgroundResourceId = resId;
    }
}
