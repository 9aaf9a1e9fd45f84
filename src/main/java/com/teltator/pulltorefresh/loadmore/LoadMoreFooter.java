/*
 * Builds and switches the bottom view of a list: a row with a spinner and a message, or a caller's
 * view in its place. getView(Context, listener) creates the view once, and before that every state
 * method does nothing. Each state goes through showState, which removes a placed empty view, so
 * that view lasts only until the next state change. PtrFrameLayout decides which state to show.
 */
package com.teltator.pulltorefresh.loadmore;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 列表底部的加载更多 view: 点击加载、正在加载、加载失败、没有更多, 或者外部给的空数据 view.
 * PtrFrameLayout 把它作为 footer 加到 RecyclerAdapterWithHF 上.
 */
public class LoadMoreFooter {

    private FrameLayout mRootView;
    private LinearLayout mStateLayout;
    private ProgressBar mProgressBar;
    private TextView mTextView;
    private View mEmptyView;

    /**
     * 第一次调用时创建 view, 之后返回同一个; 点击 footer 时回调 onClickLoadMore
     */
    public View getView(Context context, View.OnClickListener onClickLoadMore) {
        // The first call builds the view; later calls return the same view and ignore their
        // context and listener.
        if (mRootView == null) {
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            mRootView = new FrameLayout(context);
            mRootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mStateLayout = new LinearLayout(context);
            mStateLayout.setOrientation(LinearLayout.HORIZONTAL);
            mStateLayout.setGravity(Gravity.CENTER);
            mStateLayout.setPadding(padding, padding, padding, padding);
            mProgressBar = new ProgressBar(context);
            // The spinner is a square twice the padding, 24 dp.
            int size = padding * 2;
            LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(size, size);
            progressParams.rightMargin = padding;
            mStateLayout.addView(mProgressBar, progressParams);
            mTextView = new TextView(context);
            mStateLayout.addView(mTextView);
            mRootView.addView(mStateLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mRootView.setOnClickListener(onClickLoadMore);
            // Starts with the auto-load text; PtrFrameLayout sets the real state right after
            // attaching.
            showNormal(true);
        }
        return mRootView;
    }

    public View getView() {
        return mRootView;
    }

    /** 还有更多: 自动加载时提示上拉, 否则提示点击 */
    public void showNormal(boolean autoLoadMore) {
        showState(false, autoLoadMore ? "Pull up to load more" : "Tap to load more");
    }

    public void showLoading() {
        showState(true, "Loading…");
    }

    public void showFail(Throwable e) {
        // The throwable is not used; the message is fixed.
        showState(false, "Loading failed, tap to retry");
    }

    /** 没有更多了, text 为空时用默认文字 */
    public void showNomore(String text) {
        // Null or empty text falls back to the default.
        showState(false, text != null && text.length() > 0 ? text : "No more");
    }

    /** footer 里显示外部的 view (如暂无数据), 直到下一次状态变化 */
    public void showEmptyView(View emptyView) {
        if (mRootView == null || emptyView == null) {
            return;
        }
        removeEmptyView();
        // A view can have only one parent, so it is taken from its old one first.
        if (emptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        mEmptyView = emptyView;
        // The row is hidden so only the empty view shows, and the root is made visible even if it
        // was hidden.
        mStateLayout.setVisibility(View.GONE);
        mRootView.addView(emptyView);
        mRootView.setVisibility(View.VISIBLE);
    }

    public boolean isEmptyShow() {
        // True only while an empty view is placed and the root is visible.
        return mEmptyView != null && mRootView != null && mRootView.getVisibility() == View.VISIBLE;
    }

    public void setVisible(boolean visible) {
        if (mRootView != null) {
            mRootView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isVisible() {
        return mRootView != null && mRootView.getVisibility() == View.VISIBLE;
    }

    public int getHeight() {
        return mRootView == null ? 0 : mRootView.getHeight();
    }

    private void showState(boolean loading, String text) {
        if (mRootView == null) {
            return;
        }
        // Any state change removes a placed empty view and shows the row again.
        removeEmptyView();
        mStateLayout.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        mTextView.setText(text);
    }

    private void removeEmptyView() {
        if (mEmptyView != null) {
            mRootView.removeView(mEmptyView);
            mEmptyView = null;
        }
    }
}
