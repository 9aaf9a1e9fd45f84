/*
 * Computes the screen aspect ratio as screen width divided by the height left after subtracting
 * 230 dp, reduced to one decimal place by FormatUtil.getOneDecimal.
 */
package com.torderio.ap.vmo.makeup.presenter;

import android.content.Context;

import com.torderio.ap.vmo.util.DensityUtil;
import com.torderio.ap.vmo.util.FormatUtil;
import com.torderio.ap.vmo.util.ScreenUtils;

public class ScreenRatioCalculator {

    private Context context;

    public ScreenRatioCalculator(Context context) {
        this.context = context;
    }

    public double getAspectRatio() {
        double ratio = (double) ScreenUtils.getScreenWidth(context) / (double) getAvailableHeight();
        return FormatUtil.getOneDecimal(ratio);
    }

    public double getAvailableHeight() {
        return (double) ScreenUtils.getScreenHeight(context) - DensityUtil.dp2px(context, 230.0F);
    }
}
