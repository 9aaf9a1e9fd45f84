/*
 * Draws a shade over the whole view with a round hole in the middle, sized from the horizontal
 * padding, so the image beneath shows through only inside the clip circle. Each onDraw fills the
 * shade in an offscreen layer, punches the circle out of it, then resets the shared paint for the
 * next pass.
 */
package com.teltator.photoselector.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 显示圆形裁切区域四周的阴影
 */
public class ClipImageBorderView extends ImageView {
    private int horizontalPadding;// 边距
    private int circleDiameter;// 裁切区域宽度

    private Paint paint;

    public ClipImageBorderView(Context context) {
        super(context);
        initPaint(context);
    }

    public ClipImageBorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public ClipImageBorderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    private void initPaint(Context context) {
        paint = new Paint();
        // 绘制阴影设置
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(2f);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#bb000000"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 计算宽度
        circleDiameter = getWidth() - horizontalPadding * 2;
        // The offscreen layer confines the DST_OUT erase to the shade; without it the circle would
        // also erase the image drawn by super.onDraw.
        int sc = canvas.saveLayer(new RectF(0, 0, getWidth(), getHeight()), null, Canvas.ALL_SAVE_FLAG);

        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);

        // 绘制圆形
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        paint.setColor(Color.WHITE);
        // Example: width 1080 and padding 60 give a diameter of 960, so the hole has a radius of
        // 480 centered in the view.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, circleDiameter / 2, paint);

        canvas.restoreToCount(sc);
        // The paint is reused across draws, so the mode and shade color must be restored or the
        // next fill would erase instead of shade.
        paint.setXfermode(null);
        paint.setColor(Color.parseColor("#bb000000"));
    }

    /**
     * 设置边距
     *
     * @param horizontalPadding 横向边距
     */
    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }
}
