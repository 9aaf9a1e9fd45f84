package com.teltator.pulltorefresh;

import com.teltator.pulltorefresh.indicator.PtrIndicator;

/**
 * 用于修改UI展示
 *
 */
public interface PtrUIHandler {

    /**
     * When the content view has reached top and refresh has been completed, view will be reset.
     */
    public void onUIReset(PtrFrameLayout frame);

    /**
     * prepare for loading
     */
    public void onUIRefreshPrepare(PtrFrameLayout frame);

    /**
     * perform refreshing UI
     */
    public void onUIRefreshBegin(PtrFrameLayout frame);

    /**
     * perform UI after refresh
     */
    public void onUIRefreshComplete(PtrFrameLayout frame);

    /**
     * During the position changing. Maybe in refreshing or auto-scroll. Or is being dragged, or auto-scroll to fresh position. Or auto scroll back, but haven' t arrived the header.
     */
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
}
