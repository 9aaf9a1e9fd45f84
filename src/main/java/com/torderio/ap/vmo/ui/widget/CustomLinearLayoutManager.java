/*
 * LinearLayoutManager whose layout pass catches IndexOutOfBoundsException and prints its stack
 * trace, so the layout stops where it failed instead of crashing the app.
 */
package com.torderio.ap.vmo.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class CustomLinearLayoutManager extends LinearLayoutManager {
    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    //布局时捕获 IndexOutOfBoundsException，避免列表数据在刷新过程中变化时崩溃
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
