package com.teltator.pulltorefresh;

import android.view.View;

/**
 * PullDownHandler supplies a default checkCanDoRefresh based on the content's scroll position.
 */
public interface PtrHandler {

    /**
     * Check if can do pull refresh
     */
    boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header);


    /**
     * When refresh begin
     */
    void onRefreshBegin(final PtrFrameLayout frame);
}
