/*
 * Shows a rounded card with a horizontal row of equal-width child views over a sliding indicator
 * that marks the selected child. After init receives the children, a tap on a child or a call to
 * setCurrentItem slides the indicator to that child's left edge, records the current and previous
 * positions, notifies the listener and restyles both children. The indicator color must be set
 * before init, while the text colors are read on each selection.
 */
package com.torderio.ap.vmo.ui.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.util.ListUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class TypeChooseIndictor extends CardView {

    private View indictorView = null;
    private List<View> childViews;
    /**
     * currentPosition is the selected child; lastPosition is the one selected before it, whose
     * styling is reset on the next selection.
     */
    private int currentPosition = 0;
    private int lastPosition = 0;
    /**
     * Indicator width last applied, so the layout listener replaces layout params only when the
     * per-child width changes; setting them on every pass would request a new layout each time.
     */
    private int sizeLast = 0;
    private IndictorClickListener onIndictorListener;
    private Context context;
    private int indictorColor = 0;
    private Integer typeResourceId = 0;
    private int  textPressColor = 0;
    private int  txtColor = 0;

    public interface IndictorClickListener {
        void onIndictorClickListener(int position);
    }

    public TypeChooseIndictor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TypeChooseIndictor);
        // Index 0 of the styleable is read as the card's background resource, 0 when the attribute
        // is absent.
        typeResourceId = a.getResourceId(0, 0);
        a.recycle();
    }

    public TypeChooseIndictor(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TypeChooseIndictor);
        typeResourceId = a.getResourceId(0, 0);
        a.recycle();
    }

    public TypeChooseIndictor(Context context) {
        super(context);
        this.context = context;
    }

    public void init(List<View> childViews) {
        this.childViews = childViews;
        if (ListUtils.isNotEmpty(this.childViews)) {
            initBackGroundView();
            initIndictorView();
            // The indicator is added first, so the row added after it is drawn over it as a later
            // child of the card.
            initChildView();
        }
    }

    /**
     * @Description:设置整体view的背景
     */
    private void initBackGroundView() {
        this.setBackgroundResource(typeResourceId);
        this.setCardElevation(0);
        this.setRadius(10);
    }

    /**
     * @Description:添加指示器View
     */

    private void initIndictorView() {
        // A view given through setIndictorView is used as it is and keeps its own background.
        if (indictorView == null) {
            indictorView = new View(context);
            indictorView.setBackgroundColor(indictorColor);
        }
        this.addView(indictorView);
        getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {

                        // The indicator spans one child's share of the width and the full height:
                        // a 600 px wide card with 3 children gives a 200 px wide indicator.
                        if (sizeLast != (getWidth() / childViews.size())) {
                            indictorView.setLayoutParams(new FrameLayout.LayoutParams(getWidth()
                                    / childViews.size(), getHeight()));
                        }
                        sizeLast = getWidth() / childViews.size();
                        setRadius(10);
                    }
                });
    }


    private void initChildView() {
        this.addView(getLinearLayout(childViews));
    }

    public LinearLayout getLinearLayout(List<View> viewList) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setBackgroundColor(Color.TRANSPARENT);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        for (int i = 0; i < viewList.size(); i++) {
            final int finalI = i;
            View view = viewList.get(i);
            linearLayout.addView(view);
            // After addView the child holds LinearLayout params, so this cast holds; zero width
            // with weight 1 splits the row evenly among all children.
            LinearLayout.LayoutParams vParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            vParams.width = 0;
            vParams.weight = 1;
            vParams.gravity = Gravity.CENTER;
            view.setLayoutParams(vParams);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    setCurrentItem(finalI);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        return linearLayout;
    }

    /**
     * @param position
     * @Description:延迟100ms后选中指定位置
     */
    public void setSelectedPosition(final int position) {
        // Before layout every child's left edge is 0, so a selection made at once would animate
        // from 0 to 0; the delay gives layout time to run first.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                setCurrentItem(position);
            }
        }, 100);
    }

    public void setCurrentItem(int position) {
        // Runs before the positions change because the slide starts at the old currentPosition's
        // left edge. position must index childViews or get throws, and the listener fires even
        // when the same position is chosen again.
        clickIndictorView(position);
        lastPosition = currentPosition;
        currentPosition = position;
        if (onIndictorListener != null) {
            onIndictorListener.onIndictorClickListener(currentPosition);
        }
        changeTextColorByClick(childViews.get(currentPosition));

    }

    private void changeTextColorByClick(View clickChildView) {
        if (clickChildView instanceof TextView) {
            ((TextView) clickChildView).setTextColor(textPressColor);
            if (currentPosition != lastPosition) {
                View lastSelectChildView = childViews.get(lastPosition);
                if(lastSelectChildView instanceof TextView){
                    ((TextView) lastSelectChildView).setTextColor(txtColor);
                }
            }
        } else if(clickChildView instanceof ViewGroup){
            // Takes the previous child to be a ViewGroup too. It is reset before the clicked child
            // is styled, so choosing the same position again still ends with press-colored text
            // and its other children shown.
            ViewGroup lastSelectChildView = (ViewGroup) childViews.get(lastPosition);
            for (int i = 0; i < lastSelectChildView.getChildCount(); i++) {
                View singleChild = lastSelectChildView.getChildAt(i);
                if (singleChild instanceof TextView) {
                    ((TextView)singleChild).setTextColor(txtColor);
                } else if (singleChild instanceof View) {
                    singleChild.setVisibility(GONE);
                }
            }
            ViewGroup clickChild = (ViewGroup) clickChildView;
            for (int i = 0; i < clickChild.getChildCount(); i++) {
                View singleChild = clickChild.getChildAt(i);
                if (singleChild instanceof TextView) {
                    TextView textView = (TextView) singleChild;
                    if(textPressColor != 0){
                        textView.setTextColor(textPressColor);
                    } else {
                        textView.setTextColor(getResources().getColor(R.color.white));
                    }
                } else if (singleChild instanceof View) {
                    singleChild.setVisibility(VISIBLE);
                }
            }
        }

    }

    /**
     * @param position
     * @Description:让指示条从当前位置移动到点击的位置
     */
    private void clickIndictorView(int position) {
        // The indicator always starts from the current child's left edge, even if an earlier
        // animation left it somewhere else.
        translateAnimtion(childViews.get(currentPosition).getLeft(),
                childViews.get(position).getLeft());
    }

    private void translateAnimtion(float startPos, float endPos) {
        ObjectAnimator translaterAnimator = ObjectAnimator.ofFloat(indictorView, "translationX",
                startPos, endPos);
        translaterAnimator.setDuration(300);
        translaterAnimator.getTarget();
        translaterAnimator.start();
    }

    public void setOnIndictorListener(IndictorClickListener onIndictorListener) {
        this.onIndictorListener = onIndictorListener;
    }

    public View getIndictorView() {
        return indictorView;
    }

    public void setIndictorView(View indictorView) {
        this.indictorView = indictorView;
    }


    public int getIndictorColor() {
        return indictorColor;
    }

    /**
     * Read only when init creates the indicator, so a later call does not recolor an existing one.
     */
    public void setIndictorColor(int indictorColor) {
        this.indictorColor = indictorColor;
    }

    public int getTextPressColor() {
        return textPressColor;
    }

    public void setTextPressColor(int textPressColor) {
        this.textPressColor = textPressColor;
    }

    public int getTxtColor() {
        return txtColor;
    }

    public void setTxtColor(int txtColor) {
        this.txtColor = txtColor;
    }
}
