/*
 * Turns a whole string into a SpannableString styled with an absolute text size, a foreground
 * colour, or both. Each call builds new span objects and a new string, so results share no state.
 */
package com.torderio.ap.vmo.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

public class SpanableStringUtils {

    public static SpannableString setSize(String str,int textSize){
        // The true flag makes textSize count in density-independent pixels, so 16 renders as 16dp
        // rather than 16 raw pixels.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(textSize, true);
        SpannableString ss = new SpannableString(str);
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public static SpannableString setColor(String str,int color){
        ForegroundColorSpan fcs = new ForegroundColorSpan(color);
        SpannableString ss = new SpannableString(str);
        ss.setSpan(fcs, 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public static SpannableString setColorAndSize(String str,int color,int textSize){
        ForegroundColorSpan fcs = new ForegroundColorSpan(color);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(textSize, true);
        SpannableString ss = new SpannableString(str);
        ss.setSpan(fcs, 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Both spans cover the same full range, from 0 to the string's length, and apply together.
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

}
