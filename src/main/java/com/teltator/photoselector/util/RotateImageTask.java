/*
 * Prepares one selected photo off the main thread and hands the resulting entity to the listener
 * in onPostExecute. GIFs return untouched. Other images are decoded, written as a turned copy when
 * ImageUtil reports a non-zero degree, and then rescaled into a new file if they are elongated or
 * exceed the size caps. The entity's path is updated each time a new file is written, so later
 * steps read the newest file. Each task owns its own path-keyed bitmap cache.
 */
package com.teltator.photoselector.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.teltator.photoselector.entity.ImageModel;
import com.teltator.photoselector.entity.PSPhotoEntity;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 压缩图片，旋转图片
 */
@NBSInstrumented
public class RotateImageTask extends AsyncTask<Void, Void, PSPhotoEntity> {
    private PSPhotoEntity mPSPhotoEntity;
    private RotateImageListener mRotateImageListener;
    private Context mContext;
    //Decoded bitmaps by path, wrapped in SoftReference so they can be reclaimed
    private HashMap<String, SoftReference<Bitmap>> imageCache;
    /**
     * When false and no rotation is needed, images that ImageUtil does not flag as large keep
     * their original path.
     */
    private boolean mIsNeedCompress;

    /**
     * Width and height caps used by the rescaling branches below.
     */
    private static final int IMAGE_NORMAL_MAX_WIDTH = 1550;                  //图片最大宽度
    private static final int IMAGE_NORMAL_MAX_HEIGHT = 2660;                 //图片最大高度

    public RotateImageTask(Context AContext, PSPhotoEntity APSPhotoEntity, boolean AIsNeedCompress, RotateImageListener ARotateImageListener) {
        mPSPhotoEntity = APSPhotoEntity;
        this.mRotateImageListener = ARotateImageListener;
        this.mContext = AContext;
        imageCache = new HashMap<String, SoftReference<Bitmap>>();
        this.mIsNeedCompress = AIsNeedCompress;
    }

    @Override
    protected PSPhotoEntity doInBackground(Void... params) {
        if (ImageUtil.isGif(mPSPhotoEntity.getPath())) {
            return mPSPhotoEntity;
        }
        Bitmap bitmap = null;
        int degree = ImageUtil.readPictureDegree(mPSPhotoEntity.getPath());

        //加载图片，优先取缓存
        if (imageCache.containsKey(mPSPhotoEntity.getPath())) {
            SoftReference<Bitmap> reference = imageCache.get(mPSPhotoEntity.getPath());
            // If the soft reference has been cleared, bitmap stays null, and the rotation and
            // rescaling steps are all skipped.
            Bitmap modeBitmap = reference.get();

            if (null != modeBitmap) {
                bitmap = modeBitmap;
            }
        } else {
            // Large images are decoded straight from the file. Smaller ones go through
            // ImageUtil.decodeBitmap's bytes, falling back to decodeFile if that throws.
            if (ImageUtil.isLargeImage(mPSPhotoEntity.getPath())) {
                bitmap = NBSBitmapFactoryInstrumentation.decodeFile(mPSPhotoEntity.getPath());
            } else {
                try {
                    bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(ImageUtil.decodeBitmap(mPSPhotoEntity.getPath()), 0, ImageUtil.decodeBitmap(mPSPhotoEntity.getPath()).length);
                } catch (Exception e) {
                    bitmap = NBSBitmapFactoryInstrumentation.decodeFile(mPSPhotoEntity.getPath());
                }
            }
            // The entry is stored even when decoding returned null.
            imageCache.put(mPSPhotoEntity.getPath(), new SoftReference<Bitmap>(bitmap));
        }

        if (null != bitmap) {
            //旋转、压缩图片，生成新的文件
            if (0 != degree) {
                // The bitmap is replaced by the turned version and the path moves to its new file,
                // so the size check below measures the rotated image.
                bitmap = ImageUtil.toTurn(mPSPhotoEntity.getPath(), degree);
                //生产新文件的文件名和目录
                mPSPhotoEntity.setPath(ImageUtil.bitmap2File(mContext, bitmap, mPSPhotoEntity.getName()));
            } else if (!mIsNeedCompress) {
                //裁剪不需要考虑大小限制，原图都应该可以流畅的进行裁剪,当原图为gif时也需要考虑大小，否则加载图片可能会出现内存泄露
                if (!ImageUtil.isLargeImage(mPSPhotoEntity.getPath())) {
                    return mPSPhotoEntity;
                }
            }

            //图片需要判断大小，如果图片像素太大，需要压缩
            ImageModel imageModel = ImageUtil.getImageWH(mPSPhotoEntity.getPath());
            int w = imageModel.getWidth();
            int h = imageModel.getHeight();
            // Tall strip: for example, 1000x4000 passes both tests, so the width stays at
            // min(1000, 1550) = 1000 and the image is rewritten at quality 70.
            if (h > 3000 && h > 3 * w) {
                w = w > IMAGE_NORMAL_MAX_WIDTH ? IMAGE_NORMAL_MAX_WIDTH : w;
                mPSPhotoEntity.setPath(ImageUtil.bitmap2File(mContext, ImageUtil.scaleBitmapWithW(bitmap, w), mPSPhotoEntity.getName(), 70));
            } else if (w > 3000 && w > 3 * h) {
                mPSPhotoEntity.setPath(ImageUtil.bitmap2File(mContext, ImageUtil.scaleBitmapWithW(bitmap, IMAGE_NORMAL_MAX_WIDTH), mPSPhotoEntity.getName(), 70));
            } else if (w > IMAGE_NORMAL_MAX_WIDTH || h > IMAGE_NORMAL_MAX_HEIGHT) {
                int imageMaxW = w > h ? IMAGE_NORMAL_MAX_WIDTH : IMAGE_NORMAL_MAX_HEIGHT;
                mPSPhotoEntity.setPath(ImageUtil.bitmap2File(mContext, ImageUtil.scaleBitmapToMaxSide(bitmap, imageMaxW), mPSPhotoEntity.getName()));
            }
        }

        return mPSPhotoEntity;
    }

    @Override
    protected void onPostExecute(PSPhotoEntity result) {
        // Runs on the main thread. The listener set in the constructor must not be null.
        mRotateImageListener.rotateImageFinished(result);
    }


    /**
     * 获取旋转图的文件名
     *
     * @param path
     * @return
     */
    private String getFileName(String path) {
        // For example, "/a/b.jpg" yields "b.jpg". A null or empty path, or one without a slash,
        // yields "".
        if (!TextUtils.isEmpty(path) && path.contains("/")) {
            int index = path.lastIndexOf("/");
            return path.substring(index + 1);
        }
        return "";
    }
}
