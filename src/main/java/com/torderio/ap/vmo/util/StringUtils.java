package com.torderio.ap.vmo.util;

import java.io.UnsupportedEncodingException;

/**
 * String checks and byte-length helpers. Byte lengths are counted in UTF-8.
 */
public class StringUtils {

    /**
     * True for null, "" and text of whitespace only.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * Length of the text in UTF-8 bytes; 0 for null.
     */
    public static int getByteSize(String str) {
        if (str == null) {
            return 0;
        }
        try {
            return str.getBytes("UTF-8").length;
        } catch (UnsupportedEncodingException e) {
            return str.length();
        }
    }

    /**
     * The longest prefix of str that takes at most maxBytes UTF-8 bytes. A character is never cut
     * in half, so the result may be a few bytes shorter than maxBytes.
     */
    public static String substring(String str, int maxBytes) throws UnsupportedEncodingException {
        if (str == null || str.getBytes("UTF-8").length <= maxBytes) {
            return str;
        }
        int bytes = 0;
        int end = 0;
        while (end < str.length()) {
            int codePoint = str.codePointAt(end);
            int charCount = Character.charCount(codePoint);
            int size = str.substring(end, end + charCount).getBytes("UTF-8").length;
            if (bytes + size > maxBytes) {
                break;
            }
            bytes += size;
            end += charCount;
        }
        return str.substring(0, end);
    }
}
