/*
 * Pixel state of one pull gesture, free of Android types. PtrFrameLayout feeds it finger positions
 * through onPressDown, onMove and onRelease, and writes the content offset through setCurrentPos.
 * The queries compare the current and previous positions with 0 and with the refresh threshold.
 * setHeaderHeight must run first; until then the threshold is 0 and every position counts as over
 * it.
 */
package com.teltator.pulltorefresh.indicator;

/**
 * 记录下拉的位置: 触摸的偏移、内容当前的位置、header 的高度和触发刷新的距离
 */
public class PtrIndicator {

    public final static int POS_START = 0;

    private int mCurrentPos = POS_START;
    /**
     * The position before the latest setCurrentPos, used by the "just left" and "just back"
     * checks.
     */
    private int mLastPos = POS_START;
    private int mHeaderHeight;
    private int mOffsetToRefresh;
    /** 下拉超过 header 高度的多少倍时释放才刷新 */
    private float mRatioOfHeaderHeightToRefresh = 1.2f;
    /** 阻力: 手指移动的距离除以它才是内容移动的距离 */
    private float mResistance = 1.7f;
    private boolean mIsUnderTouch = false;
    private float mLastMoveY;
    private float mOffsetY;

    public void onPressDown(float y) {
        mIsUnderTouch = true;
        mLastMoveY = y;
        mOffsetY = 0;
    }

    public void onMove(float y) {
        // Holds only the step since the last move, damped: a 34 px finger step gives a 20 px
        // offset.
        mOffsetY = (y - mLastMoveY) / mResistance;
        mLastMoveY = y;
    }

    public void onRelease() {
        mIsUnderTouch = false;
    }

    public boolean isUnderTouch() {
        return mIsUnderTouch;
    }

    public float getOffsetY() {
        return mOffsetY;
    }

    public void setCurrentPos(int current) {
        // Each call shifts current into last, so the "just" checks see only the latest two
        // positions.
        mLastPos = mCurrentPos;
        mCurrentPos = current;
    }

    public int getCurrentPosY() {
        return mCurrentPos;
    }

    public void setHeaderHeight(int height) {
        mHeaderHeight = height;
        // Truncated to int: a height of 100 gives 120, and 105 gives 126.
        mOffsetToRefresh = (int) (mHeaderHeight * mRatioOfHeaderHeightToRefresh);
    }

    public int getHeaderHeight() {
        return mHeaderHeight;
    }

    public boolean isOverOffsetToRefresh() {
        return mCurrentPos >= mOffsetToRefresh;
    }

    public boolean hasLeftStartPosition() {
        return mCurrentPos > POS_START;
    }

    public boolean hasJustLeftStartPosition() {
        return mLastPos == POS_START && hasLeftStartPosition();
    }

    public boolean hasJustBackToStartPosition() {
        return mLastPos != POS_START && mCurrentPos == POS_START;
    }
}
