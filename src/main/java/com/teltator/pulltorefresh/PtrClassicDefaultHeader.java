/*
 * A header view for PtrFrameLayout that shows a status line and, once a time key is set, the time
 * of the last finished refresh. The frame drives it through the PtrUIHandler callbacks. Prepare
 * shows the stored time, position changes switch between pull and release text while the finger is
 * down, begin shows the refreshing text, and complete stores the current time under the key so the
 * next prepare can show it. The time is read and written through one private SharedPreferences
 * file.
 */
package com.teltator.pulltorefresh;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltator.pulltorefresh.indicator.PtrIndicator;

/**
 * Classic 样式的 header: 显示下拉状态的文字和上次刷新的时间.
 * 上次刷新时间按 setLastUpdateTimeKey 给的 key 存在 SharedPreferences 里.
 */
public class PtrClassicDefaultHeader extends LinearLayout implements PtrUIHandler {

    /**
     * One preferences file serves every header instance, and entries are keyed by
     * mLastUpdateTimeKey, so two headers with the same key share one stored time.
     */
    private static final String SHARED_PREFERENCE_NAME = "ptr_classic_last_update";

    private TextView mTitleTextView;
    private TextView mLastUpdateTextView;
    /**
     * Null until a non-empty key is set; while it is null, no time is stored or shown.
     */
    private String mLastUpdateTimeKey;

    public PtrClassicDefaultHeader(Context context) {
        this(context, null);
    }

    public PtrClassicDefaultHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // 12 dp converted to pixels; for example, density 2.0 gives 24 px of padding at the top
        // and bottom.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        mTitleTextView = new TextView(getContext());
        mLastUpdateTextView = new TextView(getContext());
        // Stays hidden until showLastUpdateTime finds a stored time.
        mLastUpdateTextView.setVisibility(GONE);
        addView(mTitleTextView);
        addView(mLastUpdateTextView);
        mTitleTextView.setText("Pull down to refresh");
    }

    public void setLastUpdateTimeKey(String key) {
        // A null or empty key is ignored, so any key already set stays in place.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        mLastUpdateTimeKey = key;
    }

    /** 用对象的类名作为 key */
    public void setLastUpdateTimeRelateObject(Object object) {
        // All objects of one class share a single stored time; object must not be null, because
        // getClass is called on it.
        setLastUpdateTimeKey(object.getClass().getName());
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        mTitleTextView.setText("Pull down to refresh");
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        mTitleTextView.setText("Pull down to refresh");
        showLastUpdateTime();
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        mTitleTextView.setText("Refreshing…");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        mTitleTextView.setText("Refresh complete");
        if (!TextUtils.isEmpty(mLastUpdateTimeKey)) {
            // Stores epoch milliseconds; apply writes asynchronously, and showLastUpdateTime reads
            // the value back on the next pull.
            getPreferences().edit().putLong(mLastUpdateTimeKey, System.currentTimeMillis()).apply();
        }
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // Changes the text only while the finger is down in the prepare state, so during animated
        // scrolls and refreshing the text set by the other callbacks stays.
        if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
            mTitleTextView.setText(ptrIndicator.isOverOffsetToRefresh() ? "Release to refresh" : "Pull down to refresh");
        }
    }

    private void showLastUpdateTime() {
        // -1 means nothing is stored; a missing key and a missing entry both end in the hidden
        // branch below.
        long time = TextUtils.isEmpty(mLastUpdateTimeKey) ? -1 : getPreferences().getLong(mLastUpdateTimeKey, -1);
        if (time <= 0) {
            mLastUpdateTextView.setVisibility(GONE);
            return;
        }
        // The format gives month-day and a 24-hour hour:minute, with no year.
        mLastUpdateTextView.setText("Last update: " + DateFormat.format("MM-dd HH:mm", time));
        mLastUpdateTextView.setVisibility(VISIBLE);
    }

    private SharedPreferences getPreferences() {
        return getContext().getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
    }
}
