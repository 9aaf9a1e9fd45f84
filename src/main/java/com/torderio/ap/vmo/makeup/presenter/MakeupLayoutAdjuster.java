/*
 * Sizes the makeup preview frames from the screen dimensions by rewriting their layout params.
 * computeCanvasSize reserves 55dp of width and 140dp of height, then derives a half-width pane
 * that keeps the remaining area's aspect ratio. applyCanvasSize gives that size to two frames,
 * while centerLayout gives one frame a fixed centered size.
 */
package com.torderio.ap.vmo.makeup.presenter;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.torderio.ap.vmo.BasePullListHelper;
import com.torderio.ap.vmo.util.DensityUtil;
import com.torderio.ap.vmo.util.ScreenUtils;

public class MakeupLayoutAdjuster extends BasePullListHelper {

    public MakeupLayoutAdjuster(Context context) {
        super(context);
    }

    public int[] computeCanvasSize() {
        int[] size = new int[2];
        float screenW = ScreenUtils.getScreenWidth(context);
        float screenH = ScreenUtils.getScreenHeight(context);
        int buttonW = DensityUtil.dp2px(context, 55f);
        int buttonH = DensityUtil.dp2px(context, 140f);
        // For example, a 1080x1920 screen whose margins come to 165 and 420 px gives width
        // (1080-165)/2 = 457 and height 457*1500/1080 = 634.
        size[0] = (int) ((screenW - buttonW) / 2);
        size[1] = (int) ((size[0] * (screenH - buttonH)) / screenW);
        return size;
    }

    public void applyCanvasSize(FrameLayout canvas, FrameLayout before) {

        // Both frames must sit in a RelativeLayout, or these casts throw ClassCastException.
        RelativeLayout.LayoutParams canvasParams = (RelativeLayout.LayoutParams) canvas.getLayoutParams();
        RelativeLayout.LayoutParams beforeParams = (RelativeLayout.LayoutParams) before.getLayoutParams();

        int[] size = computeCanvasSize();
        canvasParams.width = size[0];
        canvasParams.height = size[1];
        canvas.setLayoutParams(canvasParams);

        beforeParams.width = size[0];
        beforeParams.height = size[1];
        before.setLayoutParams(beforeParams);
    }

    public void centerLayout(FrameLayout canvasFrame) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) canvasFrame.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(context) / 2;
        // Height is 1.25 times the width, so a 1080 px screen gives 540 by 675.
        layoutParams.height = (int) (layoutParams.width * 1.25);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        canvasFrame.setLayoutParams(layoutParams);
    }
}
