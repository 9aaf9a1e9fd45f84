/*
 * Staggered grid layout manager that turns off predictive item animations and catches any
 * Exception thrown while laying out children, printing it instead of rethrowing.
 */
package com.torderio.ap.vmo.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

public class CustomStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    public CustomStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
        int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public CustomStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Returning false makes RecyclerView skip the pre-layout pass used for predictive
        // animations.
        return false;
    }

    @Override
    public int[] findFirstVisibleItemPositions(int[] into) {
        // Passes straight through to the superclass.
        return super.findFirstVisibleItemPositions(into);
    }

    /**
     * 布局时捕获异常，避免崩溃
     * */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Catches any Exception, a wider net than the grid manager's
            // IndexOutOfBoundsException.
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
