/*
 * A ViewGroup that stacks a header above a content view and moves both together as the user pulls
 * down. It drives a refresh state machine (INIT, PREPARE, LOADING, COMPLETE, back to INIT) and
 * tells every PtrUIHandler of each step. dispatchTouchEvent feeds finger positions to a
 * PtrIndicator, which holds the current offset, and movePos/updatePos apply that offset to both
 * children; the inner ScrollChecker animates the same path after release, in autoRefresh and in
 * refreshComplete. When the content is a RecyclerView whose adapter is a RecyclerAdapterWithHF, a
 * LoadMoreFooter is added as the adapter's footer, and reaching the bottom or tapping the footer
 * calls the OnLoadMoreListener. Only refreshComplete leaves LOADING, and only loadMoreComplete,
 * showFailView or setLoadMoreEnable(true) clear a running load more.
 */
package com.teltator.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.teltator.pulltorefresh.indicator.PtrIndicator;
import com.teltator.pulltorefresh.loadmore.LoadMoreFooter;
import com.teltator.pulltorefresh.loadmore.OnLoadMoreListener;
import com.teltator.pulltorefresh.recyclerview.RecyclerAdapterWithHF;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新 + 加载更多的容器: 子 view 是 header 和内容 view.
 * 下拉时 header 和内容一起下移, 超过刷新距离松手后回调 PtrHandler.onRefreshBegin,
 * 停在 header 的高度直到 refreshComplete. 内容是 RecyclerView 且 adapter 是 RecyclerAdapterWithHF 时,
 * 加载更多的 footer 加在 adapter 的末尾, 滑到底部(或点击 footer)时回调 OnLoadMoreListener.
 */
public class PtrFrameLayout extends ViewGroup {

    // 状态: 初始, 下拉中, 正在刷新, 刷新完成
    public final static byte PTR_STATUS_INIT = 1;
    public final static byte PTR_STATUS_PREPARE = 2;
    public final static byte PTR_STATUS_LOADING = 3;
    public final static byte PTR_STATUS_COMPLETE = 4;

    private static final int DURATION_TO_CLOSE = 200;
    private static final int DURATION_TO_CLOSE_HEADER = 1000;

    /**
     * Written only by updatePos, performRefresh, autoRefresh, refreshComplete and
     * tryToNotifyReset.
     */
    private byte mStatus = PTR_STATUS_INIT;
    private View mHeaderView;
    private View mContent;
    private PtrHandler mPtrHandler;
    private final List<PtrUIHandler> mPtrUIHandlers = new ArrayList<>();
    private final PtrIndicator mPtrIndicator = new PtrIndicator();
    private final ScrollChecker mScrollChecker;
    private boolean mRefreshEnable = true;
    /**
     * Set once the content has been sent a synthetic ACTION_CANCEL, so each gesture sends at most
     * one; cleared on every ACTION_DOWN.
     */
    private boolean mHasSendCancelEvent = false;
    /**
     * True when autoRefresh(false) is sliding the header out and onRefreshBegin must wait for the
     * slide to end; cleared by performRefresh and by a new touch down.
     */
    private boolean mAutoRefreshPending = false;
    /**
     * Kept so that updatePos can build its cancel event from the latest move.
     */
    private MotionEvent mLastMoveEvent;

    // 加载更多
    private LoadMoreFooter mLoadMoreFooter;
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean mLoadMoreEnable = false;
    private boolean mAutoLoadMoreEnable = true;
    private boolean mHasMore = true;
    private boolean mIsLoadingMore = false;
    /**
     * Makes sure the scroll listener is added only once, to the first RecyclerView that
     * attachFooter sees.
     */
    private boolean mScrollListenerAdded = false;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScrollChecker = new ScrollChecker();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findContent();
    }

    /** 内容 view 是 header 以外的最后一个子 view */
    private void findContent() {
        // Walks backward and takes the first child that is not the header; if this runs before
        // setHeaderView, mHeaderView is null and the last child is taken.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child != mHeaderView) {
                mContent = child;
                return;
            }
        }
    }

    public void setHeaderView(View header) {
        if (header == null) {
            return;
        }
        // Replacing a header removes the old one, so only one header child exists.
        if (mHeaderView != null && mHeaderView != header) {
            removeView(mHeaderView);
        }
        // addView would otherwise use generateDefaultLayoutParams, which is MATCH_PARENT in both
        // directions, making the header as tall as the frame.
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        mHeaderView = header;
        // Skips addView when the header is already a child, so setting the same header twice does
        // not add it twice.
        if (header.getParent() != this) {
            addView(header);
        }
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    public void addPtrUIHandler(PtrUIHandler ptrUIHandler) {
        // Null and duplicate handlers are ignored, so each handler is called once per event, in
        // the order it was added.
        if (ptrUIHandler != null && !mPtrUIHandlers.contains(ptrUIHandler)) {
            mPtrUIHandlers.add(ptrUIHandler);
        }
    }

    public PtrIndicator getPtrIndicator() {
        return mPtrIndicator;
    }

    public void setRefreshEnable(boolean enable) {
        mRefreshEnable = enable;
    }

    public boolean isRefreshing() {
        return mStatus == PTR_STATUS_LOADING;
    }

    // ---------------------------------------------------------------- 布局

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mContent == null) {
            findContent();
        }
        if (mHeaderView != null) {
            measureChildWithMargins(mHeaderView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) mHeaderView.getLayoutParams();
            // The header height includes its vertical margins, and PtrIndicator derives the
            // refresh threshold from it; for example, 100 px plus 10 px margins gives 120 and a
            // threshold of 144.
            mPtrIndicator.setHeaderHeight(mHeaderView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        if (mContent != null) {
            measureChildWithMargins(mContent, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed from the current pull offset, so a relayout keeps them where
        // updatePos moved them.
        int offset = mPtrIndicator.getCurrentPosY();
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        if (mHeaderView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mHeaderView.getLayoutParams();
            int left = paddingLeft + lp.leftMargin;
            // With no padding or margins, the header sits its full height above the content top:
            // height 120 at offset 0 puts it at -120, off screen, and offset 120 shows all of it.
            int top = paddingTop + lp.topMargin + offset - mPtrIndicator.getHeaderHeight();
            mHeaderView.layout(left, top, left + mHeaderView.getMeasuredWidth(), top + mHeaderView.getMeasuredHeight());
        }
        if (mContent != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mContent.getLayoutParams();
            int left = paddingLeft + lp.leftMargin;
            int top = paddingTop + lp.topMargin + offset;
            mContent.layout(left, top, left + mContent.getMeasuredWidth(), top + mContent.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // onMeasure and onLayout cast children's params to MarginLayoutParams, so only this
        // class's params are accepted.
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // The MarginLayoutParams copy constructor used here takes only width and height from a
        // plain ViewGroup.LayoutParams, so the margins start at 0.
        return new LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public static class LayoutParams extends MarginLayoutParams {

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    // ---------------------------------------------------------------- 下拉刷新

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // While disabled, or without both children, touches pass straight to the children and no
        // pull happens.
        if (!isEnabled() || !mRefreshEnable || mContent == null || mHeaderView == null) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mHasSendCancelEvent = false;
                mAutoRefreshPending = false;
                mPtrIndicator.onPressDown(e.getY());
                mScrollChecker.abort();
                // The content still gets the down, so taps and scrolls start normally; returning
                // true keeps the rest of the gesture coming here.
                super.dispatchTouchEvent(e);
                return true;

            case MotionEvent.ACTION_MOVE:
                mLastMoveEvent = e;
                mPtrIndicator.onMove(e.getY());
                float offsetY = mPtrIndicator.getOffsetY();
                boolean moveDown = offsetY > 0;
                // A positive position means the header is already out, so upward moves must first
                // shrink it before the content may scroll.
                boolean canMoveUp = mPtrIndicator.hasLeftStartPosition();
                // A downward pull from the start position begins only when a PtrHandler exists and
                // approves it; otherwise the content scrolls by itself.
                if (moveDown && !canMoveUp
                        && (mPtrHandler == null || !mPtrHandler.checkCanDoRefresh(this, mContent, mHeaderView))) {
                    return super.dispatchTouchEvent(e);
                }
                // Neither pulling down nor with the header out, such as an upward move at position
                // 0, so the event goes to the content.
                if (moveDown || canMoveUp) {
                    movePos(offsetY);
                    return true;
                }
                return super.dispatchTouchEvent(e);

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mPtrIndicator.onRelease();
                // Released after a pull: the frame settles the position, and the content gets a
                // cancel so it does not treat the release as a click.
                if (mPtrIndicator.hasLeftStartPosition()) {
                    onRelease();
                    // updatePos has already cancelled the content for this gesture, so a second
                    // cancel is skipped.
                    if (mHasSendCancelEvent) {
                        return true;
                    }
                    sendCancelEvent(e);
                    return true;
                }
                return super.dispatchTouchEvent(e);

            default:
                return super.dispatchTouchEvent(e);
        }
    }

    /** 内容已经跟着手指移动, 取消它收到的按下 (如 item 的点击) */
    private void sendCancelEvent(MotionEvent last) {
        mHasSendCancelEvent = true;
        // obtain makes a copy, so the caller's event keeps its action; the cancel goes through
        // super, which bypasses this class's own pull handling.
        MotionEvent cancel = MotionEvent.obtain(last);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    private void movePos(float deltaY) {
        // The offset is already divided by the resistance; the result is clamped at 0, so the
        // header never moves above its hidden position, but there is no upper limit.
        int to = mPtrIndicator.getCurrentPosY() + (int) deltaY;
        if (to < PtrIndicator.POS_START) {
            to = PtrIndicator.POS_START;
        }
        updatePos(to);
    }

    private void updatePos(int to) {
        int change = to - mPtrIndicator.getCurrentPosY();
        // No movement means no handler callbacks.
        if (change == 0) {
            return;
        }
        mPtrIndicator.setCurrentPos(to);
        boolean isUnderTouch = mPtrIndicator.isUnderTouch();
        // The content is cancelled on the first real movement while a finger is down, so a press
        // that turns into a pull does not also click an item.
        if (isUnderTouch && !mHasSendCancelEvent && mLastMoveEvent != null) {
            sendCancelEvent(mLastMoveEvent);
        }
        // Only a move from INIT enters PREPARE here; autoRefresh has already set PREPARE itself.
        if (mPtrIndicator.hasJustLeftStartPosition() && mStatus == PTR_STATUS_INIT) {
            mStatus = PTR_STATUS_PREPARE;
            for (PtrUIHandler handler : mPtrUIHandlers) {
                handler.onUIRefreshPrepare(this);
            }
        }
        // Moving the children by offset avoids a relayout; onLayout would compute the same places
        // from the current position.
        mHeaderView.offsetTopAndBottom(change);
        mContent.offsetTopAndBottom(change);
        invalidate();
        for (PtrUIHandler handler : mPtrUIHandlers) {
            handler.onUIPositionChange(this, isUnderTouch, mStatus, mPtrIndicator);
        }
        // Reaching 0 resets the state, except while loading or already at INIT, which
        // tryToNotifyReset excludes.
        if (mPtrIndicator.hasJustBackToStartPosition()) {
            tryToNotifyReset();
        }
    }

    /** 松手: 超过刷新距离开始刷新, 否则回到顶部 */
    private void onRelease() {
        // The threshold is 1.2 times the header height; a 100 px header needs 120 px of content
        // movement, about 204 px of finger travel at resistance 1.7. Dropping back below it before
        // release scrolls home without refreshing.
        if (mStatus == PTR_STATUS_PREPARE && mPtrIndicator.isOverOffsetToRefresh()) {
            performRefresh();
        }
        if (mStatus == PTR_STATUS_LOADING) {
            // While loading, the position settles at the header height so the header stays fully
            // visible; this also covers a release during a refresh that is already running.
            mScrollChecker.tryToScrollTo(mPtrIndicator.getHeaderHeight(), DURATION_TO_CLOSE);
        } else {
            mScrollChecker.tryToScrollTo(PtrIndicator.POS_START, DURATION_TO_CLOSE);
        }
    }

    private void performRefresh() {
        // Clearing the flag keeps onScrollFinish from starting the same refresh a second time; the
        // UI handlers are told before the PtrHandler.
        mAutoRefreshPending = false;
        mStatus = PTR_STATUS_LOADING;
        for (PtrUIHandler handler : mPtrUIHandlers) {
            handler.onUIRefreshBegin(this);
        }
        if (mPtrHandler != null) {
            mPtrHandler.onRefreshBegin(this);
        }
    }

    /**
     * 自动刷新: header 滑出来并开始刷新. atOnce 为 true 时马上回调 onRefreshBegin,
     * 否则在 header 滑到位后回调.
     */
    public void autoRefresh(boolean atOnce) {
        // Works only from INIT; during a pull or refresh the call does nothing.
        if (mStatus != PTR_STATUS_INIT) {
            return;
        }
        mStatus = PTR_STATUS_PREPARE;
        for (PtrUIHandler handler : mPtrUIHandlers) {
            handler.onUIRefreshPrepare(this);
        }
        if (atOnce) {
            performRefresh();
        } else {
            mAutoRefreshPending = true;
        }
        // With no children, or a header height still at 0 before the first measure, there is
        // nothing to slide, so a pending refresh starts at once.
        if (mHeaderView == null || mContent == null || mPtrIndicator.getHeaderHeight() == 0) {
            if (mAutoRefreshPending) {
                performRefresh();
            }
            return;
        }
        // A slower 1000 ms slide; when it ends, onScrollFinish starts a refresh that is still
        // pending.
        mScrollChecker.tryToScrollTo(mPtrIndicator.getHeaderHeight(), DURATION_TO_CLOSE_HEADER);
    }

    /** 刷新结束: header 收回 */
    public void refreshComplete() {
        if (mStatus != PTR_STATUS_LOADING) {
            return;
        }
        mStatus = PTR_STATUS_COMPLETE;
        for (PtrUIHandler handler : mPtrUIHandlers) {
            handler.onUIRefreshComplete(this);
        }
        // Already at 0, for example after an autoRefresh that had nothing to slide, so the state
        // resets at once. While a finger is down, the return waits for release, where onRelease
        // scrolls to 0 because the state is no longer LOADING.
        if (!mPtrIndicator.hasLeftStartPosition()) {
            tryToNotifyReset();
        } else if (!mPtrIndicator.isUnderTouch()) {
            mScrollChecker.tryToScrollTo(PtrIndicator.POS_START, DURATION_TO_CLOSE_HEADER);
        }
    }

    private void onScrollFinish() {
        // Called when a ScrollChecker scroll ends, and directly by tryToScrollTo when the target
        // is the current position.
        if (mAutoRefreshPending) {
            performRefresh();
        }
        if (!mPtrIndicator.hasLeftStartPosition()) {
            tryToNotifyReset();
        }
    }

    /** 回到顶部且不在刷新时, 恢复初始状态 */
    private void tryToNotifyReset() {
        // LOADING and INIT are never reset here, so a refresh keeps its state even when the header
        // is at 0.
        if ((mStatus == PTR_STATUS_COMPLETE || mStatus == PTR_STATUS_PREPARE) && !mPtrIndicator.hasLeftStartPosition()) {
            for (PtrUIHandler handler : mPtrUIHandlers) {
                handler.onUIReset(this);
            }
            mStatus = PTR_STATUS_INIT;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops posted animation frames so run no longer moves children after detach.
        mScrollChecker.abort();
    }

    /** 用 Scroller 把内容平滑地移到目标位置 */
    private class ScrollChecker implements Runnable {

        /**
         * The Scroller runs from 0 to the distance, and run turns its progress into deltas for
         * movePos.
         */
        private final Scroller mScroller = new Scroller(getContext());
        private int mLastFlingY;
        private boolean mIsRunning = false;

        @Override
        public void run() {
            boolean finish = !mScroller.computeScrollOffset() || mScroller.isFinished();
            int curY = mScroller.getCurrY();
            // For a distance of -120 with readings of -40 and then -90, the deltas are -40 and
            // then -50.
            int deltaY = curY - mLastFlingY;
            if (!finish) {
                mLastFlingY = curY;
                movePos(deltaY);
                // One step per animation frame until the scroller finishes.
                postOnAnimation(this);
            } else {
                // The last delta lands the position exactly on the target before the finish logic
                // runs.
                movePos(deltaY);
                reset();
                onScrollFinish();
            }
        }

        private void reset() {
            mIsRunning = false;
            mLastFlingY = 0;
            removeCallbacks(this);
        }

        void abort() {
            // Acts only while a scroll runs, and stops it without calling onScrollFinish.
            if (mIsRunning) {
                if (!mScroller.isFinished()) {
                    mScroller.forceFinished(true);
                }
                reset();
            }
        }

        void tryToScrollTo(int to, int duration) {
            int distance = to - mPtrIndicator.getCurrentPosY();
            // Already at the target, so the finish logic runs at once, for example to start a
            // pending refresh.
            if (distance == 0) {
                onScrollFinish();
                return;
            }
            // A new scroll replaces any running one; mLastFlingY goes back to 0 to match the new
            // scroller's start.
            removeCallbacks(this);
            mLastFlingY = 0;
            if (!mScroller.isFinished()) {
                mScroller.forceFinished(true);
            }
            mScroller.startScroll(0, 0, 0, distance, duration);
            postOnAnimation(this);
            mIsRunning = true;
        }
    }

    // ---------------------------------------------------------------- 加载更多

    public void setFooterView(LoadMoreFooter footer) {
        mLoadMoreFooter = footer;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    /** 开关加载更多; 打开时回到"还有更多"的状态 */
    public void setLoadMoreEnable(boolean enable) {
        // Enabling clears hasMore and loading, so a list that had run out can load again.
        mLoadMoreEnable = enable;
        if (enable) {
            mHasMore = true;
            mIsLoadingMore = false;
            // The footer text changes only if the footer could be attached; otherwise it is set by
            // a later call that attaches it.
            if (attachFooter()) {
                mLoadMoreFooter.showNormal(mAutoLoadMoreEnable);
            }
        } else {
            // Only the footer view is removed from the adapter; the scroll listener stays, but
            // tryToLoadMore checks mLoadMoreEnable.
            detachFooter();
        }
    }

    public boolean isLoadMoreEnable() {
        return mLoadMoreEnable;
    }

    /** 自动加载: 滑到底部就加载; 关闭时只在点击 footer 时加载 */
    public void setAutoLoadMoreEnable(boolean enable) {
        mAutoLoadMoreEnable = enable;
        // The text changes only when the footer view exists, there is more to load and no load is
        // running.
        if (mLoadMoreFooter != null && mLoadMoreFooter.getView() != null && mHasMore && !mIsLoadingMore) {
            mLoadMoreFooter.showNormal(enable);
        }
    }

    public boolean isAutoLoadMoreEnable() {
        return mAutoLoadMoreEnable;
    }

    /** 加载更多结束; hasMore 为 false 时 footer 显示没有更多 (names[0] 为提示文字) */
    public void loadMoreComplete(boolean hasMore, String... names) {
        // The flag is cleared before attaching, so the next bottom reach can load again when
        // hasMore is true.
        mIsLoadingMore = false;
        mHasMore = hasMore;
        if (!attachFooter()) {
            return;
        }
        if (hasMore) {
            mLoadMoreFooter.showNormal(mAutoLoadMoreEnable);
        } else {
            // Only the first name is used; none, null or empty gives the footer's default text.
            mLoadMoreFooter.showNomore(names != null && names.length > 0 ? names[0] : null);
        }
    }

    /** 加载失败, 点击 footer 重试 */
    public void showFailView(Throwable e) {
        // hasMore is unchanged, so a tap or the next bottom reach retries.
        mIsLoadingMore = false;
        if (attachFooter()) {
            mLoadMoreFooter.showFail(e);
        }
    }

    public void showLoadMoreView() {
        if (attachFooter()) {
            mLoadMoreFooter.setVisible(true);
        }
    }

    public void hideLoadMoreView() {
        if (mLoadMoreFooter != null) {
            mLoadMoreFooter.setVisible(false);
        }
    }

    public boolean isLoadMoreShow() {
        return mLoadMoreFooter != null && mLoadMoreFooter.isVisible();
    }

    public boolean isFooterEmptyShow() {
        return mLoadMoreFooter != null && mLoadMoreFooter.isEmptyShow();
    }

    public void showEmptyViewOnFooter(View emptyView) {
        if (attachFooter()) {
            mLoadMoreFooter.showEmptyView(emptyView);
        }
    }

    public int getFooterHeight() {
        // The footer view's laid-out height, which is 0 before it is created or laid out.
        return mLoadMoreFooter == null ? 0 : mLoadMoreFooter.getHeight();
    }

    /**
     * 把 footer 加到内容 RecyclerView 的 RecyclerAdapterWithHF 上, 并监听滑到底部.
     * 内容不是这样的列表或还没有 adapter 时返回 false.
     */
    private boolean attachFooter() {
        // May run before the first measure, when mContent is still unset.
        if (mContent == null) {
            findContent();
        }
        if (!mLoadMoreEnable || mLoadMoreFooter == null || !(mContent instanceof RecyclerView)) {
            return false;
        }
        RecyclerView recyclerView = (RecyclerView) mContent;
        // The listener is added before the adapter check, so bottom reaches are caught even if the
        // adapter is set later.
        if (!mScrollListenerAdded) {
            mScrollListenerAdded = true;
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // dy > 0 means scrolling toward the end, and canScrollVertically(1) false
                    // means the list is at the bottom; this path runs only when auto loading is
                    // on.
                    if (dy > 0 && mAutoLoadMoreEnable && !recyclerView.canScrollVertically(1)) {
                        tryToLoadMore();
                    }
                }
            });
        }
        if (!(recyclerView.getAdapter() instanceof RecyclerAdapterWithHF)) {
            return false;
        }
        RecyclerAdapterWithHF adapter = (RecyclerAdapterWithHF) recyclerView.getAdapter();
        // LoadMoreFooter builds its view only once, so the listener passed on the first call is
        // the one that stays.
        View footerView = mLoadMoreFooter.getView(getContext(), new OnClickListener() {
            @Override
            public void onClick(View v) {
                tryToLoadMore();
            }
        });
        // attachFooter runs on every state change, and this check keeps the footer from being
        // added twice.
        if (!adapter.hasFooter(footerView)) {
            adapter.addFooter(footerView);
        }
        return true;
    }

    private void detachFooter() {
        // Removes the footer only when its view exists and the adapter supports footers.
        if (mLoadMoreFooter != null && mLoadMoreFooter.getView() != null && mContent instanceof RecyclerView
                && ((RecyclerView) mContent).getAdapter() instanceof RecyclerAdapterWithHF) {
            ((RecyclerAdapterWithHF) ((RecyclerView) mContent).getAdapter()).removeFooter(mLoadMoreFooter.getView());
        }
    }

    private void tryToLoadMore() {
        // One load at a time, none during a refresh, and none once no more data is reported.
        if (!mLoadMoreEnable || !mHasMore || mIsLoadingMore || mStatus == PTR_STATUS_LOADING
                || mOnLoadMoreListener == null) {
            return;
        }
        // The flag is set before the listener runs, so scroll events during loadMore cannot start
        // a second load.
        mIsLoadingMore = true;
        if (attachFooter()) {
            mLoadMoreFooter.showLoading();
        }
        // The listener is called even when the footer could not be attached.
        mOnLoadMoreListener.loadMore();
    }
}
