/*
 * Turns an ad bean into a screen launch: an article jump opens the native trending detail screen
 * by article id, and a link jump opens the web view with the target as its URL.
 */
package com.torderio.ap.vmo.util;

import android.content.Context;
import android.content.Intent;

import com.torderio.ap.vmo.model.dashboard.AdsBean;
import com.torderio.ap.vmo.ui.trending.TrendingDetailActivityNative;
import com.torderio.ap.vmo.ui.webview.WebViewActivity;

public class AdsClickUtil {

    /**
     * item点击跳转
     * @param context
     * @param model
     */
    public static void itemClick(Context context, AdsBean model) {
        // The guard also keeps a null jump type out of the string switch, which would throw
        // NullPointerException on it.
        if (model == null || StringUtils.isBlank(model.getJumpType())) {
            return;
        }

        // Any jump type other than these two falls through the switch and does nothing, since
        // there is no default branch.
        switch (model.getJumpType()) {
            case "ARTICLE":
                Intent intentDetail = new Intent(context, TrendingDetailActivityNative.class);
                intentDetail.putExtra("articleId", model.getTarget());
                context.startActivity(intentDetail);
                break;
            case "LINK":
                Intent intentWeb = new Intent(context, WebViewActivity.class);
                intentWeb.putExtra("WEBVIEW_URL", model.getTarget());
                context.startActivity(intentWeb);
                break;
        }
    }
}
