/*
 * Static helpers that read an image's size and EXIF rotation, decode and rotate a bitmap, scale it
 * in proportion and write it as a JPEG into the app's external cache. rotatePic ties them
 * together: it reads the EXIF angle, turns the decoded file with toTurn and saves the result with
 * bitmap2File. It falls back to the original path at each failure. Decoding goes through the
 * instrumentation's BitmapFactory wrappers.
 */
package com.teltator.photoselector.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.teltator.photoselector.entity.ImageModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * 图片的读取、旋转、缩放和保存
 */
public class ImageUtil {

    /** 超过这个宽或高就是大图, 需要缩小 */
    private static final int IMAGE_MAX_WIDTH = 1550;
    private static final int IMAGE_MAX_HEIGHT = 2660;

    /**
     * Lowercases the whole path, so "a.GIF" matches; only the ending is checked, so any name
     * ending in "gif" counts.
     */
    public static boolean isGif(String path) {
        return path != null && path.toLowerCase().endsWith("gif");
    }

    public static boolean isLargeImage(int width, int height) {
        // Either side over its limit is enough: 1600 x 1200 is large because 1600 > 1550, while
        // 1500 x 2600 is not.
        return width > IMAGE_MAX_WIDTH || height > IMAGE_MAX_HEIGHT;
    }

    public static boolean isLargeImage(String path) {
        ImageModel model = getImageWH(path);
        return isLargeImage(model.getWidth(), model.getHeight());
    }

    /** 只读文件头得到宽高, 读不出时为 0 */
    public static ImageModel getImageWH(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(path, options);
        // Negative sizes from a failed read become 0, so such a file never counts as large.
        return new ImageModel(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }

    /** 照片 EXIF 里记录的旋转角度: 0, 90, 180 或 270 */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // Flipped or transposed orientations fall to default and give 0.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            // An unreadable file counts as upright, so rotatePic keeps its path.
            return 0;
        }
    }

    /** 文件的全部字节 */
    public static byte[] decodeBitmap(String path) throws IOException {
        return Files.readAllBytes(new File(path).toPath());
    }

    /** 读出图片并顺时针旋转 degree 度 */
    public static Bitmap toTurn(String path, int degree) {
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(path);
        // A null decode passes through, and angles that are multiples of 360, including 0, return
        // the decoded bitmap unturned.
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can hand back the source itself, so the source is recycled only when a new
        // bitmap was made, keeping the returned one valid.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * 按 EXIF 的角度把照片转正并另存; 不用转时返回原路径
     */
    public static String rotatePic(Context context, String path) {
        int degree = readPictureDegree(path);
        if (degree == 0) {
            return path;
        }
        Bitmap bitmap = toTurn(path, degree);
        if (bitmap == null) {
            return path;
        }
        // The name is the current time in milliseconds, so each rotation writes a new file in the
        // cache image folder.
        String rotated = bitmap2File(context, bitmap, System.currentTimeMillis() + "");
        // A null from saving falls back to the unturned original path.
        return rotated != null ? rotated : path;
    }

    /** 按宽度等比缩放 */
    public static Bitmap scaleBitmapWithW(Bitmap bitmap, int width) {
        if (bitmap.getWidth() == width) {
            return bitmap;
        }
        // The long product avoids int overflow before dividing. 4000 x 3000 at width 1000 gives a
        // height of 750, and the result is at least 1 pixel tall.
        int height = Math.max(1, (int) ((long) bitmap.getHeight() * width / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** 等比缩小到长边不超过 max */
    public static Bitmap scaleBitmapToMaxSide(Bitmap bitmap, int max) {
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= max) {
            return bitmap;
        }
        // Both sides shrink by max / longer: 4000 x 3000 with a max of 2000 gives 2000 x 1500.
        int width = Math.max(1, (int) ((long) bitmap.getWidth() * max / longer));
        int height = Math.max(1, (int) ((long) bitmap.getHeight() * max / longer));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static String bitmap2File(Context context, Bitmap bitmap, String name) {
        // Full JPEG quality.
        return bitmap2File(context, bitmap, name, 100);
    }

    /**
     * 以 JPEG 存到外部缓存的 image 目录, 文件名为 name.jpg; 返回路径, 失败时为 null
     */
    public static String bitmap2File(Context context, Bitmap bitmap, String name, int quality) {
        // mkdirs creates the image folder and any missing parents; a file of the same name is
        // overwritten.
        File dir = new File(context.getExternalCacheDir(), "image");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, name + ".jpg");
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
            os.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream is closed on both success and failure, and a failing close is only
            // logged.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
