/*
 * A pull-to-refresh frame that comes ready with the classic header and a load-more footer. Each
 * constructor builds them after the superclass has finished. The remaining methods pass
 * last-update-time settings on to the header.
 */
package com.teltator.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.teltator.pulltorefresh.loadmore.LoadMoreFooter;

/**
 * PtrFrameLayout 的Classic样式封装
 *
 */

public class PtrClassicFrameLayout extends PtrFrameLayout {

    private PtrClassicDefaultHeader mPtrClassicHeader;

    public PtrClassicFrameLayout(Context context) {
        super(context);
        initViews();
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * The header is installed both as the header view and as a UI handler, so it draws itself and
     * also receives the refresh state and position callbacks.
     */
    private void initViews() {
        mPtrClassicHeader = new PtrClassicDefaultHeader(getContext());
        setHeaderView(mPtrClassicHeader);
        addPtrUIHandler(mPtrClassicHeader);
        //设置footerview
        LoadMoreFooter footer = new LoadMoreFooter();
        setFooterView(footer);
    }

    /**
     * Specify the last update time by this key string
     */
    public void setLastUpdateTimeKey(String key) {
        // The null check covers calls made before initViews has run.
        if (mPtrClassicHeader != null) {
            mPtrClassicHeader.setLastUpdateTimeKey(key);
        }
    }

    public void setLastUpdateTimeRelateObject(Object object) {
        if (mPtrClassicHeader != null) {
            mPtrClassicHeader.setLastUpdateTimeRelateObject(object);
        }
    }

    public PtrClassicDefaultHeader getHeader() {
        return mPtrClassicHeader;
    }

}
