/*
 * Text field that shows its right compound drawable as a clear button only while it has focus and
 * holds non-blank text. Releasing a tap over that drawable empties the field. It also offers a
 * shake translation animation.
 */
package com.torderio.ap.vmo.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.util.StringUtils;

@SuppressLint("AppCompatCustomView")
public class CleanableEditText extends EditText {
    /**
     * Right-hand drawable captured once in init; showing and hiding switch between it and null.
     */
    private Drawable mRightDrawable;
    private boolean isHasFocus;
    private boolean isPhoneOrId = false;  // true为手机号码或者身份证号码输入

    private OnTextChangeListener mTextChangeListener;

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }

    public CleanableEditText(Context context) {
        super(context);
        init();
    }

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.CleanableEdit);
        // Index 0 of the CleanableEdit styleable, or false when the attribute is absent.
        isPhoneOrId = a.getBoolean(0, false);
        a.recycle();
        init();
    }

    public CleanableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.CleanableEdit);
        isPhoneOrId = a.getBoolean(0,false);
        a.recycle();
        init();
    }

    // Init ClearEditText
    private void init() {
        // Must run after the superclass has applied the XML drawables, or there is nothing to
        // capture.
        mRightDrawable = getCompoundDrawables()[2]; // Get the right compounds (Drawable object) of current EditText
        // Installs its own focus listener; a later setOnFocusChangeListener call replaces it and
        // stops the clear icon from toggling.
        setOnFocusChangeListener(new FocusChangeListenerImpl());
        setClearDrawableVisible(false);
    }

    private class FocusChangeListenerImpl implements OnFocusChangeListener {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            isHasFocus = hasFocus;
            if (isHasFocus) {
                // On gaining focus the icon is shown only if there is text; blank text is filtered
                // again in setClearDrawableVisible.
                setClearDrawableVisible(getText().toString().length() >= 1);
            } else {
                setClearDrawableVisible(false);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // True when x lies over the right drawable, between the inner edge of the total right
            // padding and the plain right padding. With no right drawable the two bounds coincide
            // and this is always false.
            boolean isInnerWidth = (event.getX() > (getWidth() - getTotalPaddingRight())) && (event.getX() < (getWidth() - getPaddingRight()));
            if (isInnerWidth) {
                // The event is still passed on to the superclass after clearing.
                this.setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        mTextChangeListener = listener;
    }

    public void setClearDrawableVisible(boolean isVisible) {
        // Text made only of whitespace hides the icon even when asked to show it.
        Drawable right = (isVisible && StringUtils.isNotBlank(getText().toString())) ? mRightDrawable : null;
        // Left, top and bottom drawables are kept as they are.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    public void setShakeAnimation() {
        this.setAnimation(shakeAnimation(5));
    }

    public Animation shakeAnimation(int counts) {
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 10, 0, 10);
        // CycleInterpolator repeats the 0 to 10 px move counts times over 1000 ms;
        // setShakeAnimation passes 5.
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

}
