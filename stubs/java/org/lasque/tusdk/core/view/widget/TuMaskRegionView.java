// Stand-in for the TuSDK library's org.lasque.tusdk.core.view.widget.TuMaskRegionView (the TuSDK is
// not served by the registry): the crop mask over an edited image, as a plain view that keeps the
// region's aspect ratio and colours; it draws no mask.
package org.lasque.tusdk.core.view.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class TuMaskRegionView extends View {

    private float regionRatio;
    private int edgeMaskColor;
    private int edgeSideColor;

    public TuMaskRegionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEdgeMaskColor(int color) {
        edgeMaskColor = color;
    }

    public void setEdgeSideColor(int color) {
        edgeSideColor = color;
    }

    /** Width / height of the region; 0 means the whole view. */
    public void setRegionRatio(float ratio) {
        regionRatio = ratio;
    }

    /** The region: the largest rectangle of the ratio centred in the view. */
    public Rect getRegionRect() {
        int w = getWidth();
        int h = getHeight();
        if (regionRatio <= 0 || w == 0 || h == 0) return new Rect(0, 0, w, h);
        int rw = w;
        int rh = (int) (w / regionRatio);
        if (rh > h) {
            rh = h;
            rw = (int) (h * regionRatio);
        }
        int left = (w - rw) / 2;
        int top = (h - rh) / 2;
        return new Rect(left, top, left + rw, top + rh);
    }
}
