/*
 * Holds a link, title, text and image to share, with shareType choosing URL, image or text
 * sharing.
 */
package com.torderio.ap.vmo.model;

public class ShareSystemModel {
    public static final byte SHARE_URL = 0x01;
    public static final byte SHARE_IMAGE = 0x02;
    public static final byte SHARE_TEXT = 0x03;

    public String url;
    public String title;
    public String content;
    public String image;

    public byte shareType;
}
