package com.teltator.pulltorefresh.callback;

/**
 * 列表刷新的回调, 由使用列表的页面实现
 */
public interface RefreshCallback {
}
