package com.teltator.photoselector.util;

import java.io.File;

/**
 * File-name helpers for the selector's images.
 */
public class BitmapUtils {

    /**
     * The file name after the last separator without its extension: "/a/b/photo.jpg" gives
     * "photo". A null path gives null.
     */
    public static String getFileNameWithoutExtension(String path) {
        if (path == null) {
            return null;
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
