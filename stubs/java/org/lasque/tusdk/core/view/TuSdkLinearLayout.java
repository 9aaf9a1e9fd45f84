// Stand-in for the TuSDK library's org.lasque.tusdk.core.view.TuSdkLinearLayout (the TuSDK is not
// served by the registry): a LinearLayout that finds its children by resource name.
package org.lasque.tusdk.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import org.lasque.tusdk.core.TuSdkContext;

public class TuSdkLinearLayout extends LinearLayout {

    public TuSdkLinearLayout(Context context) {
        super(context);
        TuSdkContext.init(context);
    }

    public TuSdkLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TuSdkContext.init(context);
    }

    public TuSdkLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TuSdkContext.init(context);
    }

    /** The child view whose id resource has this name, or null. */
    @SuppressWarnings("unchecked")
    public <T extends View> T getViewById(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : (T) findViewById(id);
    }

    public void loadView() {
    }

    public void showViewIn(boolean isShow) {
        setVisibility(isShow ? VISIBLE : GONE);
    }
}
