/*
 * VideoView whose measured size keeps a fixed 750:1724 proportion. It is scaled to cover the space
 * offered, so one side may exceed that space.
 */
package com.torderio.ap.vmo.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * @Description: FullScreenVideoView类<br>
 */

public class FullScreenVideoView extends VideoView {
    public FullScreenVideoView(Context context) {
        super(context);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the spec's size for AT_MOST and EXACTLY specs, and the given
        // constant for UNSPECIFIED.
        int width = getDefaultSize(750, widthMeasureSpec);
        int height = getDefaultSize(1724, heightMeasureSpec);

        float scaleX = 750f / width;
        float scaleY = 1724f / height;

        int realWidth = 750;
        int realHeight = 1724;

        // The smaller ratio wins, which enlarges the box until it covers the offered area. For
        // 1080x1920, scaleX 0.694 is below scaleY 0.898, so the width is about 1080 and the height
        // 1724 / 0.694 ≈ 2482.
        if (scaleX > scaleY) {
            realWidth =(int) (750f / scaleY);
            realHeight = (int)(1724f / scaleY);

        } else if (scaleX < scaleY) {

            realHeight =(int) (1724f / scaleX);
            realWidth = (int)(750f / scaleX);
        } else {
            // Equal ratios mean the offered area already has the same proportion.
            realWidth = (int)(750f / scaleX);
            realHeight = (int)(1724 / scaleY);
        }

        setMeasuredDimension(realWidth, realHeight);
    }
}
