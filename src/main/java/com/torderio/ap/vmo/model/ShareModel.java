/*
 * Mutable holder of share content (title, description, link, before and after images, product name
 * and picture, share id and QR code URL), with byte codes for share channels and picture kinds.
 */
package com.torderio.ap.vmo.model;

public class ShareModel {
    public static final byte SHARE_WECHAT = 0x01;
    public static final byte SHARE_CIRCLE_FRIENDS = 0x02;
    public static final byte SHARE_QQ = 0x03;
    public static final byte SHARE_QZONE = 0x04;

    public static final byte PIC_SHARE_COLLAGE = 0x02;

    public String title;
    public String description;
    /**
     * Starts at 0x01, a value that no picture constant here names; PIC_SHARE_COLLAGE is 0x02.
     */
    public byte picType = 0x01;
    public byte shareType;
    public String pSkuId;

    public String url;

    public String imageBefore;
    public String imageAfter;


    public String productPic;

    public String productName;

    public String shareId;
    public String qrCodeUrl;
    public boolean isShareImage;

}
