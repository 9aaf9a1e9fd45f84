/*
 * Renders QR codes into Android bitmaps with ZXing. The shorter overloads supply UTF-8, error
 * correction H and margin 4 and delegate to the full createQRCodeBitmap, which encodes the content
 * into a square BitMatrix, paints each cell from a colour or a scaled background image, and then
 * draws a centred, scaled logo through addLogo when one is given. Bad input or any encoding
 * failure yields null instead of an exception.
 */
package com.torderio.ap.vmo.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * 原生自带方法生成二维码
 */
public class QRCodeUtil {

    /**
     * 生成带Logo的二维码
     *
     * @param content 要生成的二维码内容
     * @param size    二维码尺寸
     * @param logoBmp 二维码中间的logo
     * @param scale   logo 占 二维码的比例值，0~1 之间
     * @return 如果二维码内容为空或配置错误返回null, 否则返回相应的二维码bitmap
     */
    public static Bitmap createQRCodeBitmap(String content,
                                            int size,
                                            Bitmap logoBmp,
                                            final float scale) {
        return createQRCodeBitmap(content, size, "UTF-8", "H",
                "4", Color.BLACK, Color.WHITE, null, logoBmp, scale);
    }

    /**
     * 生成原生二维码（无Logo）
     *
     * @param content 要生成的二维码内容
     * @param size    二维码尺寸
     * @return 如果二维码内容为空或配置错误返回null, 否则返回相应的二维码bitmap
     */
    public static Bitmap createQRCodeBitmap(String content, int size) {
        return createQRCodeBitmap(content, size,
                "UTF-8", "H", "4",
                Color.BLACK, Color.WHITE, null, null, 0);
    }

    /**
     * 生成原生二维码（无Logo）
     *
     * @param content   要生成的二维码内容
     * @param size      二维码尺寸
     * @param color     二维码颜色
     * @param hintColor 二维码空白块颜色
     * @return 如果二维码内容为空或配置错误返回null, 否则返回相应的二维码bitmap
     */
    public static Bitmap createQRCodeBitmap(String content, int size, int color, int hintColor) {
        return createQRCodeBitmap(content, size,
                "UTF-8", "H", "4",
                color, hintColor, null, null, 0);
    }

    /**
     * 生成带背景图的二维码（无Logo）
     *
     * @param content       要生成的二维码内容
     * @param size          二维码尺寸
     * @param backgroundBmp 二维码黑色块使用的背景图片
     * @return 如果二维码内容为空或配置错误返回null, 否则返回相应的二维码bitmap
     */
    public static Bitmap createQRCodeBitmap(String content, int size, Bitmap backgroundBmp) {
        return createQRCodeBitmap(content, size,
                "UTF-8", "H", "4",
                Color.BLACK, Color.WHITE, backgroundBmp, null, 0);
    }

    /**
     * 生成带Logo的二维码
     *
     * @param content                 要生成的二维码内容
     * @param size                    二维码尺寸
     * @param character_set           编码
     * @param error_correction_level, 容错级别
     * @param margin                  边框大小
     * @param color_black             黑色块颜色
     * @param color_white             白色块颜色
     * @param backgroundBmp           背景图片，传null表示无背景图
     * @param logoBmp                 中间logo的bitmap，传null表示无logo
     * @param scale                   logo 占 二维码的比例值，0~1 之间
     * @return 如果二维码内容为空或配置错误返回null, 否则返回相应的二维码bitmap
     */
    public static Bitmap createQRCodeBitmap(String content,
                                            int size,
                                            String character_set,
                                            String error_correction_level, String margin,
                                            int color_black, int color_white,
                                            Bitmap backgroundBmp, Bitmap logoBmp,
                                            float scale) {
        // Null or empty content and a non-positive size return null before any encoding.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        if (size <= 0) {
            return null;
        }
        try {
            // 编码参数
            Hashtable<EncodeHintType, String> hst = new Hashtable<>();
            // Empty hint strings are left out, so ZXing uses its own default for that hint.
            if (!TextUtils.isEmpty(character_set)) {
                hst.put(EncodeHintType.CHARACTER_SET, character_set);
            }
            if (!TextUtils.isEmpty(error_correction_level)) {
                hst.put(EncodeHintType.ERROR_CORRECTION, error_correction_level);
            }
            if (!TextUtils.isEmpty(margin)) {
                hst.put(EncodeHintType.MARGIN, margin);
            }
            QRCodeWriter writer = new QRCodeWriter();
            // Only cells from 0 to size - 1 in each direction are read below.
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, size, size, hst);
            // Scaled to exactly size by size so getPixel(x, y) matches each matrix cell.
            if (backgroundBmp != null) {
                backgroundBmp = Bitmap.createScaledBitmap(backgroundBmp, size, size, false);
            }
            // Row-major buffer: cell (x, y) goes to index y * size + x, for example x = 3, y = 2
            // and size = 100 give 203.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Set cells take the background pixel, or color_black without a background;
                    // unset cells always take color_white.
                    if (matrix.get(x, y)) {
                        if (backgroundBmp != null) {
                            pixels[y * size + x] = backgroundBmp.getPixel(x, y);
                        } else {
                            pixels[y * size + x] = color_black;
                        }

                    } else {
                        pixels[y * size + x] = color_white;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            //添加logo
            if (logoBmp != null) {
                bitmap = addLogo(bitmap, logoBmp, scale);
            }
            return bitmap;
        } catch (Exception e) {
            // Any exception, such as a WriterException from encode, is printed and the method
            // falls through to return null.
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 在二维码中间添加Logo图案
     */
    private static Bitmap addLogo(Bitmap src, Bitmap logo, float scale) {
        if (src == null) {
            return null;
        }
        if (logo == null) {
            return src;
        }
        // A scale outside 0 to 1 falls back to 0.2; 0 is accepted and draws the logo at zero size.
        if (scale < 0 || scale > 1) {
            scale = 0.2f;
        }

        //获取图片的宽高
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        // Draws onto a new bitmap, so src is not changed.
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        //画原图
        canvas.drawBitmap(src, 0, 0, null);
        //大图的中心点
        int centerX = srcWidth / 2;
        // The canvas is then scaled about this centre by scale * srcWidth / logoWidth and scale *
        // srcHeight / logoHeight, so the logo, drawn centred at its own size, ends up that
        // fraction of the code: 0.2 on a 500 px code gives 100 by 100 whatever the logo's size,
        // following the code's aspect ratio, not the logo's.
        int centerY = srcHeight / 2;
        //根据指定比例缩放logo
        canvas.scale(scale * srcWidth / logoWidth,
                scale * srcHeight / logoHeight, centerX, centerY);
        //画logo
        canvas.drawBitmap(logo, centerX - logoWidth / 2, centerY - logoHeight / 2, null);
        return bitmap;
    }
}
