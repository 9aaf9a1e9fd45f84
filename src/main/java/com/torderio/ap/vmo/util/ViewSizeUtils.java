/*
 * Returns the screen width and a height at 205/375 of it; a width of 1080 gives 590.
 */
package com.torderio.ap.vmo.util;

import android.content.Context;

public class ViewSizeUtils {

    public static int[] getVideoSize(Context context){
        int[] size = new int[2];
        size[0] = ScreenUtils.getScreenWidth(context);
        size[1] = size[0] * 205 / 375;
        return size;
    }

}
