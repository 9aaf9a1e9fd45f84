/*
 * Wraps a RecyclerView inside a pull-to-refresh frame layout, adding pull-down refresh, a
 * load-more footer and a status page for empty, no-network and server-error states. initView
 * inflates the layout and wires the scroll, refresh, load-more and header callbacks. Callers then
 * pick a layout manager, set an adapter and a listener, and report results through
 * setRefreshCompleted, setLoadMoreCompleted or the error-page methods. The shared flags
 * mIsRefreshing, isErrorPage and isEmptyPage decide whether the list or the status page shows, and
 * an adapter observer re-runs showEmptyView and showOrHideFooter after each full data change.
 * Scroll events feed a running vertical offset that drives the scroll callback and the automatic
 * hiding of the footer.
 */
package com.torderio.ap.vmo.ui.widget.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.ui.widget.CustomGridLayoutManager;
import com.torderio.ap.vmo.ui.widget.CustomLinearLayoutManager;
import com.torderio.ap.vmo.ui.widget.CustomStaggeredGridLayoutManager;
import com.torderio.ap.vmo.ui.widget.RecycleViewDivider;
import com.torderio.ap.vmo.ui.widget.SpaceItemDecoration;
import com.torderio.ap.vmo.util.ConnectionChangeUtil;
import com.torderio.ap.vmo.util.DensityUtil;
import com.teltator.pulltorefresh.PtrClassicFrameLayout;
import com.teltator.pulltorefresh.PullDownHandler;
import com.teltator.pulltorefresh.PtrFrameLayout;
import com.teltator.pulltorefresh.PtrUIHandler;
import com.teltator.pulltorefresh.indicator.PtrIndicator;
import com.teltator.pulltorefresh.loadmore.OnLoadMoreListener;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 封装RecyclerView与PtrFrameLayout
 */
public class PullLoadMoreRecyclerView extends LinearLayout {

    /**
     * Holds the RecyclerView and the refresh header; most state changes swap its visibility with
     * mPageStatusView so that only one of the two shows.
     */
    private PtrClassicFrameLayout mFrameLayout;
    private RecyclerView mRecyclerView;
    private PullListener mListener;
    private PullLoadMoreRecyclerView.OnScrollListener mScrollListener;
    /**
     * Kept so showEmptyView can count items and onAttachedToWindow can register the observer; only
     * a non-null adapter replaces it.
     */
    private RecyclerView.Adapter mAdapter;
    private Context mContext;
    /**
     * Local copy of the frame's load-more flag; when true, showEmptyView counts a single item as
     * empty and the footer helpers may show the load-more view.
     */
    private boolean mLoadMoreEnable;
    /**
     * Set by setLoadMoreCompleted and reset to true by setRefreshCompleted; isScrollBottom can
     * only return true while this is false.
     */
    private boolean mHasMore = true;
    /** 是否等待自动隐藏footer */
    private boolean mHideFooterAnimStart = false;
    /**
     * 正在刷新
     */
    private boolean mIsRefreshing;
    /** 是否显示空页面 */
    private boolean mIsShowEmpty = true;
    /**
     * Created once in onAttachedToWindow and unregistered in onDetachedFromWindow.
     */
    private AdapterDataObserver mEmptyDataObserver;
    /**
     * Read from the styled attributes in pixels; hideLastMoreView also adds it twice to the footer
     * height so the upward scroll clears the dividers.
     */
    private float mDividerHeight;
    private String mTag;
    /**
     * Item heights indexed by adapter position, which getScrollYDistance sums to get the height of
     * the items above the first visible one.
     */
    private List<Integer> mLinScrollList = new ArrayList<>();
    /**
     * Running sum of the heights of items scrolled past, paired with currentPosition, where -1
     * means no position is recorded yet; resetScrollData resets both.
     */
    private int baseResult = 0;
    private int currentPosition = -1;

    /** 暂无数据状态的图片 */
    private int emptyIconResId;
    /** 暂无数据状态的文本 */
    private int emptyTextResId;
    /** 暂无数据状态按钮的文本 */
    private int emptyBtnTextResId;
    /** 暂无数据状态按钮是否可见 */
    private boolean isVisibleRetry = true;
    private ImageView ivStatus;
    private TextView tvTip;
    /** 暂无数据或服务器异常或没有网络时的view，以及数据异常的按钮 */
    private FrameLayout mPageStatusView;
    /**
     * isEmptyPage is reported by getIsEmptyPage; isErrorPage is set by the no-network and
     * server-error pages and stops showEmptyView from replacing them until autoRefresh or a retry
     * click clears it.
     */
    private boolean isEmptyPage;
    private boolean isErrorPage;

    /**
     * 获取滑动偏移量的值
     */
    private int mScrollDistance;
    private TextView tvRetry;
    /**
     * Without it the retry button does nothing, because the click handler only acts when this is
     * set.
     */
    private RetryOnClickListener retryOnClickListener;

    public PullLoadMoreRecyclerView(Context context){
        this(context,null);
    }

    public PullLoadMoreRecyclerView(Context context,AttributeSet attrs){
        this(context,attrs,0);
    }

    /**
     * All constructors end here, so initView runs once per instance.
     */
    public PullLoadMoreRecyclerView(Context context,AttributeSet attrs,int defStyle){
        super(context,attrs,defStyle);
        initView(context,attrs,defStyle);
    }

    /**
     * Inflates the layout with a null parent and adds it as a child at the end, so every view
     * lookup goes through rootView rather than through this view.
     */
    private void initView(Context context,AttributeSet attrs,int defStyle){
        this.mContext = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.pull_loadmore_layout,null);
        mFrameLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.recycler_view_frame);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        mRecyclerView.setVerticalScrollBarEnabled(true);
        //防止出现阴影
        mRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        // Attributes are read only when the view is inflated from XML; instances built in code get
        // no divider, and mDividerHeight stays 0.
        if (attrs != null) {
            // Index 0 is the divider color, defaulting to fully transparent white, and index 1 is
            // the divider height, defaulting to 0.
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PullToRefresh, defStyle, 0);
            int dividerColor = typedArray.getColor(0, 0x00ffffff);
            mDividerHeight = typedArray.getDimension(1, 0.0f);
            typedArray.recycle();
            mRecyclerView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL,
                    (int) mDividerHeight, dividerColor));
        }

        // 优化RecyclerView
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,int newState){
                super.onScrollStateChanged(recyclerView,newState);
                // Forwards the raw RecyclerView scroll state (idle, dragging or settling) to the
                // caller.
                if (mScrollListener != null) mScrollListener.onStatusChanged(newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView,int dx,int dy){
                super.onScrolled(recyclerView,dx,dy);

                // 【一定要放在最前面】如果recyclerView 滚动了，就不需要自动隐藏footer
                mHideFooterAnimStart = false;

                // 垂直滑动的偏移量
                mScrollDistance = getScrollYDistance();

                // Passes the accumulated offset together with this event's raw delta.
                if (mScrollListener != null) mScrollListener.onScroll(mScrollDistance,dy);

                //滚动时调用 自动隐藏底部
                scrollToHideFooter();
            }
        });

        mPageStatusView = (FrameLayout) rootView.findViewById(R.id.pageView);
        //初始化暂无数据view
        mPageStatusView.setVisibility(GONE);
        //加载或暂无数据或无网络或请求服务器错误的图标
        ivStatus = (ImageView) rootView.findViewById(R.id.iv_status);
        //文本提示
        tvTip = (TextView) rootView.findViewById(R.id.tv_tip);

        emptyTextResId = R.string.empty_text_page;
        emptyIconResId = R.mipmap.search_empty;
        // 服务器端异常或数据异常按钮的点击事件，点击重新加载数据
        tvRetry = (TextView) rootView.findViewById(R.id.tv_retry);
        // The click only has an effect when a listener is set. It restores the list, clears the
        // error flag and disables the button so repeated taps don't start several reloads. The
        // button stays disabled until autoRefresh, showEmptyView or an error page enables it
        // again.
        tvRetry.setOnClickListener(v->{
            if(retryOnClickListener != null){
                mPageStatusView.setVisibility(GONE);
                mFrameLayout.setVisibility(VISIBLE);
                isErrorPage = false;
                tvRetry.setEnabled(false);
                retryOnClickListener.onClick(v);
            }
        });

        mFrameLayout.setPtrHandler(new PullDownHandler(){
            @Override
            public void onRefreshBegin(PtrFrameLayout frame){
                // Runs only when a PullListener is set: the footer and the status page are hidden
                // before onRefresh is called, so the status page doesn't stay over a refresh.
                if(mListener != null){
                    mFrameLayout.hideLoadMoreView();
                    if (mPageStatusView.getVisibility() != GONE) {
                        mPageStatusView.setVisibility(GONE);
                    }
                    mListener.onRefresh();
                    ConnectionChangeUtil.connectionChange(mContext);
                }
            }
        });

        mFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener(){
            @Override
            public void loadMore(){
                // The listener is told first, then the footer's loading view is shown.
                if(mListener != null) mListener.onLoadMore();
                // 显示加载更多
                mFrameLayout.showLoadMoreView();
            }
        });

        // Custom header whose text follows the pull state and whose icon fades in as the header is
        // pulled down.
        final View headerView = LayoutInflater.from(mFrameLayout.getContext()).inflate(R.layout.layout_header,null);
        final ImageView imgAnim = (ImageView) headerView.findViewById(R.id.img_pull_refresh);
        final TextView txtPull = (TextView) headerView.findViewById(R.id.txt_pull_refresh);
        mFrameLayout.setHeaderView(headerView);
        mFrameLayout.addPtrUIHandler(new PtrUIHandler(){
            @Override
            public void onUIReset(PtrFrameLayout frame){

            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame){
                txtPull.setText(getContext().getString(R.string.pull_to_refresh));
            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame){

            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame){

            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame,boolean isUnderTouch,byte status,PtrIndicator ptrIndicator){
                // Once the pull passes the refresh threshold, the will-refresh text takes priority
                // over the status value.
                if(ptrIndicator.isOverOffsetToRefresh()){
                    txtPull.setText(context.getString(R.string.pull_will_refresh));
                }else{
                    // 4: 刷新完成, 3: 正在刷新
                    if(status == 4){
                        txtPull.setText(context.getString(R.string.pull_complete));
                    }else if(status == 3){
                        txtPull.setText(context.getString(R.string.pull_refreshing));
                    }else{
                        txtPull.setText(context.getString(R.string.pull_to_refresh));
                    }
                }
                // Alpha is the pull distance divided by the header height, clamped to 0..1:
                // pulling 30 px with a 60 px header gives 0.5, and pulling 90 px gives 1.
                float alpha = ptrIndicator.getCurrentPosY() * 1.0f / ptrIndicator.getHeaderHeight();
                if(alpha > 1.0f) alpha = 1.0f;
                if(alpha <= 0.0f) alpha = 0.0f;
                imgAnim.setAlpha(alpha);
            }
        });

        // Added last, after all callbacks are wired.
        addView(rootView);
    }

    /** 滚动时调用 自动隐藏底部 */
    private void scrollToHideFooter(){
        // 不能滑动
        if (!isThanContainerView()) {
            // 隐藏加载更多
            if (!mFrameLayout.isFooterEmptyShow()) {
                // When the content fits without scrolling, the footer is hidden unless
                // isFooterEmptyShow reports true.
                mFrameLayout.hideLoadMoreView();
            }
        } else {
            // Scrollable content brings the footer back, but only when load more is enabled.
            if (mLoadMoreEnable) {
                mFrameLayout.showLoadMoreView();
            }
        }

        // 滑动到底部
        if (isScrollBottom() && mLoadMoreEnable && mFrameLayout.isLoadMoreShow()) {
            // Reached only after setLoadMoreCompleted(false), because isScrollBottom also requires
            // mHasMore to be false; it schedules the delayed scroll that tucks the footer away.
            hideLastMoreView();
        }
    }

    /**
     * Turns off change animations so notifyDataSetChanged doesn't cross-fade items; the cast
     * relies on the DefaultItemAnimator set in initView, which is a SimpleItemAnimator.
     */
    public void setNoAnimations() {
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * 计算垂直滑动的偏移量
     */
    public int getScrollYDistance(){
        // Returns the pixels scrolled from the top. For a LinearLayoutManager this is a tracked
        // sum of item heights, and for CustomStaggeredGridLayoutManager it is an estimate. It
        // returns 0 for any other manager, or when the first visible view isn't laid out.
        int position;
        int lastPosition;
        LinearLayoutManager linearLayoutManager;
        if(mRecyclerView.getLayoutManager() instanceof LinearLayoutManager){
            linearLayoutManager = (LinearLayoutManager)mRecyclerView.getLayoutManager();
            position = linearLayoutManager.findFirstVisibleItemPosition();
            View firstVisiableChildView = linearLayoutManager.findViewByPosition(position);
            if(firstVisiableChildView != null){
                int itemHeight = firstVisiableChildView.getHeight();
                // ArrayList.add(index, value) throws when the index exceeds the size, so a jump
                // past the recorded positions returns 0 instead of recording anything.
                if(position > mLinScrollList.size()) return 0;
                // Inserts rather than replaces, so the entries from this index onward shift up by
                // one.
                mLinScrollList.add(position,itemHeight);
                // baseResult sums the heights of items scrolled past. Moving down adds the height
                // stored at every index from the old position up to the new one (2 to 4 adds
                // indexes 2 and 3), moving back subtracts every entry after the new position up to
                // the old one, and reaching position 0 from the start (-1) resets it.
                if(currentPosition < position){
                    if(position > 0){
                        for(int i = Math.max(currentPosition, 0); i < position; i++){
                            baseResult += mLinScrollList.get(i);
                        }
                    }else{
                        // 等于0时,需要还原
                        baseResult = 0;
                    }
                }else if(currentPosition > position){
                    for(int i = position + 1; i <= currentPosition; i++){
                        baseResult -= mLinScrollList.get(i);
                    }
                }
                currentPosition = position;

                // The top of the first visible view is zero or negative when it is partly scrolled
                // off, so subtracting it adds the hidden part: a baseResult of 300 and a top of
                // -40 give 340.
                lastPosition = baseResult - firstVisiableChildView.getTop();
                return lastPosition;
            }
        }else if(mRecyclerView.getLayoutManager() instanceof CustomStaggeredGridLayoutManager){
            // Uses the first span's first visible position and assumes every row above it has that
            // view's height: position 6, height 200 and top -50 give 1250.
            CustomStaggeredGridLayoutManager staggeredGridLayoutManager = (CustomStaggeredGridLayoutManager)mRecyclerView.getLayoutManager();
            int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
            int[] result = staggeredGridLayoutManager.findFirstVisibleItemPositions(lastPositions);
            position = result[0];
            View firstVisiableItem = staggeredGridLayoutManager.findViewByPosition(position);
            int top = 0;
            if(firstVisiableItem != null)
                top = firstVisiableItem.getTop();
            if(firstVisiableItem != null)
                lastPosition = position * firstVisiableItem.getHeight() - top;
            else lastPosition = 0;
            return lastPosition;
        }
        return 0;
    }

    /** 重置滚动数据 */
    private void resetScrollData(){
        // Clears the offset tracking so the next getScrollYDistance call starts again from
        // position -1; the height list itself is kept.
        baseResult = 0;
        currentPosition = -1;
        mScrollDistance = 0;
    }

    /**
     * 设置线性布局管理器
     */
    public void setLinearLayout(){
        // Each layout setter replaces the manager; getScrollYDistance only measures
        // LinearLayoutManager subclasses and CustomStaggeredGridLayoutManager.
        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
    }

    /**
     * 设置网格布局管理器
     *
     * @param spanCount 每行显示的个数
     */
    public void setGridLayout(int spanCount){
        mRecyclerView.setLayoutManager(new CustomGridLayoutManager(mContext,spanCount,LinearLayoutManager.VERTICAL,false));
    }

    /**
     * 设置RecyclerView为瀑布流方式展示
     */
    public void setWaterFall(){
        // Two vertical columns with gap handling turned off. The extra scroll listener re-runs
        // span assignment on every scroll, so items can move between columns. Each call adds
        // another listener and another SpaceItemDecoration(0).
        CustomStaggeredGridLayoutManager customStaggeredGridLayoutManager = new CustomStaggeredGridLayoutManager(2,LinearLayoutManager.VERTICAL);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(0);
        customStaggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,int newState){
                super.onScrollStateChanged(recyclerView,newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView,int dx,int dy){
                super.onScrolled(recyclerView,dx,dy);
                customStaggeredGridLayoutManager.invalidateSpanAssignments();
            }
        });
        mRecyclerView.setLayoutManager(customStaggeredGridLayoutManager);
        mRecyclerView.addItemDecoration(spaceItemDecoration);

    }

    /**
     * 设置瀑布流布局管理器
     */
    public void setStaggeredGridLayout(int spanCount){
        // A plain StaggeredGridLayoutManager, which getScrollYDistance doesn't measure, so with it
        // onScroll receives 0 as the distance.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(spanCount,StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
    }

    public RecyclerView.LayoutManager getLayoutManager(){
        return mRecyclerView.getLayoutManager();
    }

    public RecyclerView getRecyclerView(){
        return mRecyclerView;
    }

    public void scrollToTop(){
        // Jumps to position 0 and resets the offset tracking so the next scroll recalculates from
        // the top; the smooth variants below don't reset it.
        mRecyclerView.scrollToPosition(0);
        resetScrollData();
    }

    public void smoothScrollToTop(){
        mRecyclerView.smoothScrollToPosition(0);
    }

    public void smoothScrollToTop(int offset){
        // The argument is used as an adapter position.
        mRecyclerView.smoothScrollToPosition(offset);
    }

    public void scrollTo(int y){
        mRecyclerView.scrollTo(0,y);
    }

    /**
     * 自动刷新数据
     */
    public void autoRefresh(){
        // mIsRefreshing keeps showEmptyView from showing the empty page until setRefreshCompleted
        // clears it. The status page is hidden and the list shown before the refresh starts 800 ms
        // later.
        mIsRefreshing = true;
        isErrorPage = false;
        isEmptyPage = false;
        tvRetry.setEnabled(true);
        mPageStatusView.setVisibility(GONE);
        mFrameLayout.setVisibility(VISIBLE);
        mFrameLayout.postDelayed(new Runnable(){
            @Override
            public void run(){
                mFrameLayout.autoRefresh(true);
            }
        },800);
    }

    /**
     * 延迟自动刷新数据
     */
    public void autoRefresh(int delay){
        // Same as autoRefresh(), but with a delay in milliseconds chosen by the caller.
        mIsRefreshing = true;
        isErrorPage = false;
        isEmptyPage = false;
        tvRetry.setEnabled(true);
        mPageStatusView.setVisibility(GONE);
        mFrameLayout.setVisibility(VISIBLE);
        mFrameLayout.postDelayed(new Runnable(){
            @Override
            public void run(){
                if(mFrameLayout != null) mFrameLayout.autoRefresh(true);
            }
        },delay);
    }

    /**
     * 设置底部是否自动加载
     *
     * @param autoLoadMoreEnable 是否允许自动加载
     */
    public void setAutoLoadMoreEnable(boolean autoLoadMoreEnable){
        mFrameLayout.setAutoLoadMoreEnable(autoLoadMoreEnable);
    }

    public void setAdapter(RecyclerView.Adapter adapter){
        // A null adapter is ignored and the previous one kept. The empty-state observer is only
        // registered in onAttachedToWindow, so an adapter set after attaching isn't observed until
        // the view is attached again.
        if(adapter != null){
            this.mAdapter = adapter;
            mRecyclerView.setAdapter(adapter);
        }
    }

    public void showEmptyView(){
        // Nothing happens without an adapter, or when mIsShowEmpty is false.
        if(mAdapter != null && mIsShowEmpty){
            boolean isEmpty = false;
            if(mLoadMoreEnable){
                //当上拉下拉都有
                isEmpty = mAdapter.getItemCount() == 1;
            }else{
                isEmpty = mAdapter.getItemCount() == 0;
            }
            // The empty page replaces the list only when no refresh is running and no error page
            // is shown. With items present, the list is restored instead. During a refresh or an
            // error page, neither branch runs and the current view stays.
            if(isEmpty && !mIsRefreshing && !isErrorPage){
                isEmptyPage = true;
                //设置空数据状态的图标
                ivStatus.setImageResource(emptyIconResId);
                //设置空数据状态的文本
                tvTip.setText(emptyTextResId);
                // A button text id of 0 or less leaves the button's current text unchanged.
                if(emptyBtnTextResId > 0) tvRetry.setText(emptyBtnTextResId);
                //设置空数据状态的按钮是否为可见
                tvRetry.setVisibility(isVisibleRetry ? VISIBLE : GONE);
                //显示空布局
                mPageStatusView.setVisibility(VISIBLE);
                mFrameLayout.setVisibility(GONE);
                tvRetry.setEnabled(true);
            }else if(!mIsRefreshing && !isErrorPage){
                mPageStatusView.setVisibility(GONE);
                mFrameLayout.setVisibility(VISIBLE);
                tvRetry.setEnabled(true);
            }
        }
    }

    /**
     * 是否为空
     */
    public boolean getIsEmptyPage(){
        return isEmptyPage;
    }

    /**
     * 无网络
     */
    public void showNonetPage(Context context){

        // Footer visibility is settled before the list is hidden; isErrorPage then blocks
        // showEmptyView until autoRefresh or a retry click resets it.
        showOrHideFooter();
        isErrorPage = true;
        isEmptyPage = false;
        mFrameLayout.setVisibility(GONE);
        mPageStatusView.setVisibility(VISIBLE);
        //设置重试按钮可见
        tvRetry.setVisibility(VISIBLE);
        //设置无网络的图标
        ivStatus.setImageResource(R.mipmap.icon_no_network);
        //设置无网络的文本提示
        tvTip.setText(context.getResources().getString(R.string.no_network));
        tvRetry.setEnabled(true);
    }

    /**
     * 服务器异常
     */
    public void showServerErrorPage(Context context){
        // Same flow as showNonetPage, with the server-error icon and text.
        showOrHideFooter();
        isErrorPage = true;
        isEmptyPage = false;
        mFrameLayout.setVisibility(GONE);
        mPageStatusView.setVisibility(VISIBLE);
        //设置服务器端异常按钮可见
        tvRetry.setVisibility(VISIBLE);
        //设置服务器端异常的图标
        ivStatus.setImageResource(R.mipmap.icon_server_error);
        //设置服务器端异常的文本提示
        tvTip.setText(context.getResources().getString(R.string.server_error));
        tvRetry.setEnabled(true);
    }

    /**
     * 设置 暂无数据状态的图片,文本,按钮的可见
     *
     * @param emptyIconResId 暂无数据状态的图片
     * @param emptyBtnTextResId 按钮文本
     * @param emptyTextResId 文本提示
     * @param isBtnVisiable 按钮是否为可见
     */
    public void setEmptyViewContent(int emptyIconResId, int emptyBtnTextResId, int emptyTextResId, boolean isBtnVisiable){
        // The values are only stored and take effect the next time showEmptyView shows the empty
        // page.
        this.emptyIconResId = emptyIconResId;
        this.emptyTextResId = emptyTextResId;
        this.emptyBtnTextResId = emptyBtnTextResId;
        this.isVisibleRetry = isBtnVisiable;
    }

    /**
     * 是否允许下拉刷新
     *
     * @param isEnable 是否允许下拉刷新
     */
    public void setRefreshEnable(boolean isEnable){
        // Delegates to the frame without keeping a local flag, unlike setLoadMoreEnable.
        mFrameLayout.setRefreshEnable(isEnable);
    }

    /**
     * 是否允许加载更多
     *
     * @param isEnable 是否允许加载更多
     */
    public void setLoadMoreEnable(boolean isEnable){
        // A local copy is kept because showEmptyView and the footer helpers read mLoadMoreEnable
        // rather than asking the frame.
        this.mLoadMoreEnable = isEnable;
        mFrameLayout.setLoadMoreEnable(isEnable);
    }

    @Override
    protected void onDetachedFromWindow(){
        super.onDetachedFromWindow();
        try{
            // Unregisters from the adapter currently on the RecyclerView; any exception, such as
            // one for an observer that was never registered, is printed and ignored.
            RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
            if(adapter != null){
                adapter.unregisterAdapterDataObserver(mEmptyDataObserver);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onAttachedToWindow(){
        super.onAttachedToWindow();
        try{
            // The observer is created once and reused across attach cycles.
            if(mEmptyDataObserver == null){
                mEmptyDataObserver = new AdapterDataObserver();
            }
            if(mAdapter != null){
                //注册状态改变观察者
                mAdapter.registerAdapterDataObserver(mEmptyDataObserver);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void showErrorView(Throwable throwable){
        // Delegates to the frame's fail view and doesn't switch to the status page.
        mFrameLayout.showFailView(throwable);
    }

    public void setLoadMoreCompleted(boolean hasMore,String... names){
        // hasMore is stored first because isScrollBottom reads it. The data change is announced
        // only when the list is idle and not in layout, since RecyclerView rejects adapter
        // notifications during layout. With no more data, the footer auto-hide is checked.
        mHasMore = hasMore;
        mFrameLayout.loadMoreComplete(hasMore,names);
        if (mAdapter != null && mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !mRecyclerView.isComputingLayout()) {
            mAdapter.notifyDataSetChanged();
        }
        // 已经加载完毕,判断是否需要滚动
        if (!hasMore) {
            scrollToHideFooter();
        }
    }

    /** 在需要的地方面，需要的时候动手调用一下 */
    public void showOrHideFooter(){
        // 滑到底部了
        if (isScrollBottom() && mScrollDistance <= getResources().getDimension(R.dimen.title_bar_size)) {
            // 不能滑动
            if (!isThanContainerView()) {
                // 隐藏加载更多
                if (!mFrameLayout.isFooterEmptyShow()) {
                    mFrameLayout.hideLoadMoreView();
                }
            } else {
                // At the bottom but scrollable, the footer is shown when load more is enabled.
                if (mLoadMoreEnable) {
                    mFrameLayout.showLoadMoreView();
                }
            }
        } else if (mLoadMoreEnable) {
            // When not at the bottom, data is still pending, or the offset exceeds one title bar
            // height, the footer is shown if load more is enabled.
            mFrameLayout.showLoadMoreView();
        }
    }

    public void setRefreshCompleted(){
        // Clearing mIsRefreshing first lets the delayed notifyDataSetChanged reach showEmptyView
        // through the observer 500 ms later, which then shows either the empty page or the list.
        // mHasMore returns to true, so isScrollBottom stays false until the next
        // setLoadMoreCompleted(false).
        mIsRefreshing = false;
        mFrameLayout.refreshComplete();
        mHasMore = true;
        // Re-applies the frame's current load-more and auto-load flags to the frame itself.
        mFrameLayout.setLoadMoreEnable(mFrameLayout.isLoadMoreEnable());
        mFrameLayout.setAutoLoadMoreEnable(mFrameLayout.isAutoLoadMoreEnable());
        if(mAdapter != null){
            postDelayed(new Runnable(){
                @Override
                public void run(){
                    mAdapter.notifyDataSetChanged();
                }
            },500);
        }
    }

    /**
     * 设置下拉刷新监听
     */
    public void setOnPullListener(PullListener listener){
        this.mListener = listener;
    }

    /**
     * 设置滚动监听
     */
    public void setOnScrollListener(PullLoadMoreRecyclerView.OnScrollListener scrollListener){
        this.mScrollListener = scrollListener;
    }

    /** 是否滚动到底部 */
    private boolean isScrollBottom(){
        // True only when the visible extent plus the offset reaches the full range and mHasMore is
        // false; for example, an extent of 800 plus an offset of 1200 against a range of 2000
        // counts as the bottom.
        return mRecyclerView.computeVerticalScrollExtent() + mRecyclerView.computeVerticalScrollOffset() >= mRecyclerView.computeVerticalScrollRange() && !mHasMore;
    }

    /** 判断当前View是否可以滚动 */
    private boolean isThanContainerView(){
        // The content can scroll when the extent differs from the range; when all items fit, the
        // two are equal.
        return mRecyclerView.computeVerticalScrollExtent() != mRecyclerView.computeVerticalScrollRange();
    }

    /**
     * Overloads View.setTag(Object): a String argument lands here in mTag, so View.getTag()
     * doesn't return it.
     */
    public void setTag(String tag){
        mTag = tag;
    }

    /** 尾部的View，可以是TextView或者是ImageView addView */
    public void showEmptyViewOnFooter(View emptyView){
        try{
            // Exceptions from the frame are printed and reported to Bugly instead of being thrown.
            if(mFrameLayout != null) mFrameLayout.showEmptyViewOnFooter(emptyView);
        }catch(Exception e){
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }

    public int getScrollStatus(){
        return mRecyclerView.getScrollState();
    }

    private void hideLastMoreView(){
        // Any onScrolled event clears this flag, so scrolling during the 2000 ms wait cancels the
        // hide; the delayed task also requires the list to be idle.
        mHideFooterAnimStart = true;
        mRecyclerView.postDelayed(new Runnable(){
            @Override
            public void run(){
                // 判断是否需要自动滑动
                if (mHideFooterAnimStart && mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    int footerHeight = mFrameLayout.getFooterHeight();
                    if (footerHeight <= 0) {
                        // Falls back to 40 dp when the frame reports no footer height.
                        footerHeight = DensityUtil.dp2px(getContext(), 40f);
                    }
                    // Scrolls up by the footer height plus two divider heights: a 40 px footer
                    // with 1 px dividers gives -42 px.
                    mRecyclerView.smoothScrollBy(0, -(int)(footerHeight + mDividerHeight * 2));
                }
            }
        },2000);
    }

    public void smoothScrollBy(int dx, int dy) {
        mRecyclerView.smoothScrollBy(dx, dy);
    }

    @Override
    public void scrollBy(int dx, int dy){
        // Scrolls the RecyclerView instead of this container.
        mRecyclerView.scrollBy(dx,dy);
    }

    public void setEnable(boolean enable){
        // Changes only this container's enabled state.
        setEnabled(enable);
    }

    public PtrClassicFrameLayout getFrameLayout(){
        return mFrameLayout;
    }

    public void setFrameLayout(PtrClassicFrameLayout mFrameLayout){
        // Only swaps the reference: the handlers set in initView stay on the previous frame, and
        // the new one isn't added to the layout.
        this.mFrameLayout = mFrameLayout;
    }

    public void scrollToPosition(int postion){
        mRecyclerView.scrollToPosition(postion);
    }

    /** RecyclerView 滚动到固定位置，且置顶 */
    public void scrollToPositionTop(int position){
        // Negative positions are ignored.
        if (position < 0) {
            return;
        }
        // After the plain scroll, scrollToPositionWithOffset with an offset of 0 puts the item's
        // top at the list's top edge; this requires a LinearLayoutManager.
        mRecyclerView.scrollToPosition(position);
        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
    }

    /**
     * 点击按钮重新加载数据的接口
     */
    public interface RetryOnClickListener{
        void onClick(View view);
    }

    /**
     * 设置点击按钮重新加载数据的接口
     */
    public void setRetryOnClickListener(RetryOnClickListener retryOnClickListener){
        this.retryOnClickListener = retryOnClickListener;
    }

    /**
     * onRefresh comes from the pull-down handler, and onLoadMore from the frame's load-more
     * callback.
     */
    public interface PullListener{
        void onRefresh();

        void onLoadMore();

        void onNoMore();
    }

    /**
     * Fed from the RecyclerView scroll listener in initView: onStatusChanged receives the raw
     * scroll state, and onScroll the offset from getScrollYDistance together with the event's dy.
     */
    public interface OnScrollListener{
        void onStatusChanged(int newState);

        void onScroll(int distance,int dy);
    }

    /**
     * Only onChanged reacts; range inserts and removals call the empty superclass methods, so the
     * empty page and footer update only after notifyDataSetChanged.
     */
    private class AdapterDataObserver extends RecyclerView.AdapterDataObserver {

        public AdapterDataObserver(){
            super();
        }

        @Override
        public void onItemRangeInserted(int positionStart,int itemCount){
            super.onItemRangeInserted(positionStart,itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart,int itemCount){
            super.onItemRangeRemoved(positionStart,itemCount);
        }

        @Override
        public void onChanged(){
            // The empty state is decided before footer visibility.
            showEmptyView();
            showOrHideFooter();
        }
    }
}
