/*
 * Stacks a zoomable image view and a border overlay that both fill the layout, and keeps their
 * horizontal padding equal so the shaded circle matches the clip area. A caller loads a file
 * through setImageURL, then calls getClippedBitmap, which hands off to the zoom view's clip.
 */
package com.teltator.photoselector.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.FileInputStream;

/**
 * 包含裁切区域的ImageView
 */
@NBSInstrumented
public class ClipImageLayout extends RelativeLayout {

    private ClipZoomImageView zoomImageView;
    private ClipImageBorderView borderView;

    /**
     * 横向边距，单位 dp
     */
    private int horizontalPadding = 20;

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        zoomImageView = new ClipZoomImageView(context);
        borderView = new ClipImageBorderView(context);
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        // The border is added second so it draws on top of the image.
        this.addView(zoomImageView, lp);
        this.addView(borderView, lp);

        // The dp default becomes pixels here, e.g. 20dp at density 3.0 gives 60px; from then on
        // the field holds pixels.
        horizontalPadding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, horizontalPadding,
                getResources().getDisplayMetrics());
        zoomImageView.setHorizontalPadding(horizontalPadding);
        borderView.setHorizontalPadding(horizontalPadding);
    }

    /**
     * 设置需要剪切的图片路径
     *
     * @param url 图片地址
     */
    public void setImageURL(String url) {
        // A failed load passes null straight to the image view.
        Bitmap bitmap = loadBitmap(url);
        zoomImageView.setImageBitmap(bitmap);
    }

    /**
     * 从文件读取图片
     *
     * @param path 原始图片路径
     * @return 读取的图片，失败时为 null
     */
    public static Bitmap loadBitmap(String path) {
        Bitmap bitmap = null;
        // Any exception from opening or decoding is printed and null is returned;
        // try-with-resources closes the stream either way.
        try (FileInputStream in = new FileInputStream(path)) {
            bitmap = NBSBitmapFactoryInstrumentation.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 设置边距
     *
     * @param horizontalPadding 横向边距
     */
    public void setHorizontalPadding(int horizontalPadding) {
        // The value is used as pixels with no dp conversion.
        this.horizontalPadding = horizontalPadding;
        zoomImageView.setHorizontalPadding(horizontalPadding);
        borderView.setHorizontalPadding(horizontalPadding);
    }

    /**
     * 裁剪图片
     *
     * @return 裁剪好的图片
     */
    public Bitmap getClippedBitmap() {
        return zoomImageView.clip();
    }

}
