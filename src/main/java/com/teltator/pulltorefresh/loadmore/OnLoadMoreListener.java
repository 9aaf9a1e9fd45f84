package com.teltator.pulltorefresh.loadmore;

/**
 * 加载更多的监听: 列表滑到底部(自动加载时)或点击 footer 时回调
 */
public interface OnLoadMoreListener {

    void loadMore();
}
