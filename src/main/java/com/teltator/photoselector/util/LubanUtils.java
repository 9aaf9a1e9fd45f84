/*
 * Compresses a single image or a list of images with Luban, writing the results into an "image"
 * folder under the app's external cache directory and reporting through the caller's
 * OnCompressListener. Before compressing, it logs each source's size in KB and its pixel
 * dimensions, which it reads with a bounds-only decode. Both overloads use the same settings: a
 * 100 KB ignoreBy threshold and a filter that drops empty paths and paths ending in .gif or .mp4.
 */
package com.teltator.photoselector.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.teltator.photoselector.ui.ImageSelectorActivity;

import java.io.File;
import java.util.List;

import javax.annotation.Nonnull;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

@NBSInstrumented
public class LubanUtils {
    public static void compress(Context context, @Nonnull String path, OnCompressListener listener) {
        // mkdirs also creates any missing parent folders. Its boolean result is not checked.
        String mTargetDir = context.getExternalCacheDir().getPath() + File.separator + "image";
        final File outFile = new File(mTargetDir);
        if (!outFile.exists()) {
            outFile.mkdirs();
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the decode fills only outWidth and outHeight and allocates
        // no pixels. If decoding fails, both stay at -1 in the log.
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(path, options);//此时返回的bitmap为null
        /*options.outWidth 为原图片的宽
        options.outHeight为原图片的高*/
        Log.e(ImageSelectorActivity.class.getSimpleName(), "压缩前:" + new File(path).length() / 1024 + "kb" + "\n宽:" + options.outWidth + "\n高:" + options.outHeight);
        Luban.with(context)
                .load(path)
                .ignoreBy(100)
                .setTargetDir(outFile.getAbsolutePath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Returns true only for paths Luban should compress. The path is
                        // lowercased first, so "IMG.GIF" becomes "img.gif" and is skipped.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif") || path.toLowerCase().endsWith(".mp4"));
                    }
                })
                .setCompressListener(listener)
                .launch();    //启动压缩
    }

    /**
     * Same as the single-path overload, except the whole list goes to one Luban launch.
     */
    public static void compress(Context context, @Nonnull List<String> paths, OnCompressListener listener) {
        String mTargetDir = context.getExternalCacheDir().getPath() + File.separator + "image";
        final File outFile = new File(mTargetDir);
        if (!outFile.exists()) {
            outFile.mkdirs();
        }
        // This loop only logs. It does not change or filter the list.
        for (String path : paths) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            NBSBitmapFactoryInstrumentation.decodeFile(path, options);//此时返回的bitmap为null
            /*options.outWidth 为原图片的宽
            options.outHeight为原图片的高*/
            Log.e(ImageSelectorActivity.class.getSimpleName(), "压缩前:" + new File(path).length() / 1024 + "kb" + "\n宽:" + options.outWidth + "\n高:" + options.outHeight);
        }

        Luban.with(context)
                .load(paths)
                .ignoreBy(100)                                  //忽略不压缩图片的大小
                .setTargetDir(outFile.getAbsolutePath())        //设置压缩后文件存储位置
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif") || path.toLowerCase().endsWith(".mp4"));
                    }
                })
                .setCompressListener(listener)
                .launch();    //启动压缩
    }

}
