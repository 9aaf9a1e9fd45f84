package com.torderio.ap.vmo.util;

import android.util.Base64;

import java.nio.charset.Charset;

public class EncodeUtils {

    /**
     * The text as URL-safe Base64 of its UTF-8 bytes, without padding or line breaks, fit for a
     * query parameter; null stays null.
     */
    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
