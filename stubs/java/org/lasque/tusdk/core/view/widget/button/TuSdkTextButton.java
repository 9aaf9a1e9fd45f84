// Stand-in for the TuSDK library's org.lasque.tusdk.core.view.widget.button.TuSdkTextButton (the TuSDK
// is not served by the registry): a text button with an index and a colour for its selected state.
package org.lasque.tusdk.core.view.widget.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.TextView;

public class TuSdkTextButton extends TextView {

    /** Position of the button in its group. */
    public int index;

    public TuSdkTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Text colour while selected; the current colour stays for the other states. */
    public void setSelectedColor(int color) {
        int[][] states = new int[][]{{android.R.attr.state_selected}, {}};
        setTextColor(new ColorStateList(states, new int[]{color, getCurrentTextColor()}));
    }
}
