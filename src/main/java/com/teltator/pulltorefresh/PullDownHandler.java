/*
 * Decides whether a refresh may start by checking that the content view cannot scroll up any
 * further. Subclasses supply only onRefreshBegin.
 */
package com.teltator.pulltorefresh;

import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.AbsListView;

public abstract class PullDownHandler implements PtrHandler {

    /**
     * Before Ice Cream Sandwich, a list counts as scrolled if its first visible item is not item 0
     * or that item's top is above the top padding. Other views also count as scrolled when scrollY
     * > 0.
     */
    public static boolean canChildScrollUp(View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (view instanceof AbsListView) {
                AbsListView absListView = (AbsListView) view;
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            } else {
                return ViewCompat.canScrollVertically(view, -1) || view.getScrollY() > 0;
            }
        } else {
            return ViewCompat.canScrollVertically(view, -1);
        }
    }

    /**
     * 检测 content view 是否可以下拉
     */
    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        // Pulling down is allowed only when the content is already at its top. The frame and
        // header arguments are not used.
        return !canChildScrollUp(content);
    }

    @Override
    public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {

        return checkContentCanBePulledDown(frame, content, header);
    }
}
