/*
 * Subclasses TextInputLayout, but every constructor and onLayout only pass their arguments to the
 * parent, so it lays out and behaves exactly like a plain TextInputLayout.
 */
package com.torderio.ap.vmo.ui.widget;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.util.AttributeSet;

public class TextInputLayoutWithLineAnimation extends TextInputLayout{
    public TextInputLayoutWithLineAnimation(Context context) {
        super(context);
    }

    public TextInputLayoutWithLineAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextInputLayoutWithLineAnimation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }
}
