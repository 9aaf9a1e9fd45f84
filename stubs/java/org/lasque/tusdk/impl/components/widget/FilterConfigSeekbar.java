// Stand-in for the TuSDK library's org.lasque.tusdk.impl.components.widget.FilterConfigSeekbar (the
// TuSDK is not served by the registry): one filter argument's slider row, as a plain layout holding a
// TuSeekBar; it does not change the argument, so its delegate is never called.
package org.lasque.tusdk.impl.components.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import org.lasque.tusdk.core.seles.SelesParameters;
import org.lasque.tusdk.core.view.widget.TuSeekBar;

public class FilterConfigSeekbar extends FrameLayout {

    public interface FilterConfigSeekbarDelegate {

        void onSeekbarDataChanged(FilterConfigSeekbar seekbar, SelesParameters.FilterArg filterArg);
    }

    private SelesParameters.FilterArg filterArg;
    private FilterConfigSeekbarDelegate delegate;
    private String valueFormatString;
    private TuSeekBar seekbar;

    public FilterConfigSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFilterArg(SelesParameters.FilterArg arg) {
        filterArg = arg;
    }

    public void setDelegate(FilterConfigSeekbarDelegate delegate) {
        this.delegate = delegate;
    }

    public void setValueFormatString(String format) {
        valueFormatString = format;
    }

    /** The slider: the first TuSeekBar child, else one added on first use. */
    public TuSeekBar getSeekbar() {
        if (seekbar == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof TuSeekBar) seekbar = (TuSeekBar) getChildAt(i);
            }
            if (seekbar == null) {
                seekbar = new TuSeekBar(getContext());
                addView(seekbar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
        return seekbar;
    }
}
