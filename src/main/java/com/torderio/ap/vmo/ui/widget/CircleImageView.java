/*
 * Draws its image as a circle that fills the padded content area. onDraw turns the drawable into a
 * bitmap, builds a shader whose matrix scales and centres it the way centerCrop does, then paints
 * a filled circle and, when the border width is positive, a stroke ring around it. Border width
 * and colour live both in fields and in mBorderPaint, and each setter updates both and redraws
 * only when the value changes. The only constructor takes a Context and an AttributeSet.
 */
package com.torderio.ap.vmo.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像: 图片按 centerCrop 裁成圆形, 可加一圈边框 (宽度为 0 时不画).
 */
@SuppressLint("AppCompatCustomView")
public class CircleImageView extends ImageView {

    /**
     * With width 0 no ring is drawn until setBorderWidth is given a positive value.
     */
    private static final int DEFAULT_BORDER_WIDTH = 0;
    private static final int DEFAULT_BORDER_COLOR = Color.BLACK;

    private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw; setScale resets it before the translation is added.
     */
    private final Matrix mShaderMatrix = new Matrix();

    private int mBorderWidth = DEFAULT_BORDER_WIDTH;
    private int mBorderColor = DEFAULT_BORDER_COLOR;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * STROKE style centres the ring on its radius, which onDraw relies on when it places the ring.
     */
    private void init() {
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(mBorderColor);
        mBorderPaint.setStrokeWidth(mBorderWidth);
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth == mBorderWidth) {
            return;
        }
        mBorderWidth = borderWidth;
        mBorderPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        if (borderColor == mBorderColor) {
            return;
        }
        mBorderColor = borderColor;
        mBorderPaint.setColor(borderColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is drawn without a drawable or when padding leaves no content area.
        if (drawable == null || contentWidth <= 0 || contentHeight <= 0) {
            return;
        }
        Bitmap bitmap = toBitmap(drawable, contentWidth, contentHeight);

        // centerCrop: 短边铺满内容区, 居中
        float scale = Math.max(contentWidth / (float) bitmap.getWidth(), contentHeight / (float) bitmap.getHeight());
        // Example: a 100x100 content area and a 200x100 bitmap give scale max(0.5, 1.0) = 1.0, a
        // 200x100 image, dx = paddingLeft - 50 and dy = paddingTop, so 50 px are cut from each
        // side.
        float dx = getPaddingLeft() + (contentWidth - bitmap.getWidth() * scale) / 2f;
        float dy = getPaddingTop() + (contentHeight - bitmap.getHeight() * scale) / 2f;
        mShaderMatrix.setScale(scale, scale);
        mShaderMatrix.postTranslate(dx, dy);
        // A new shader is built each draw because the drawable can change between draws. CLAMP
        // repeats edge pixels if the scaled image falls short.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(mShaderMatrix);
        mBitmapPaint.setShader(shader);

        float cx = getPaddingLeft() + contentWidth / 2f;
        float cy = getPaddingTop() + contentHeight / 2f;
        // The shorter side sets the circle: content 100x80 gives radius 40.
        float radius = Math.min(contentWidth, contentHeight) / 2f;
        // With radius 40 and border 4, the image fills radius 36 and the ring is stroked at 38, so
        // its 4 px span from 36 to 40.
        canvas.drawCircle(cx, cy, radius - mBorderWidth, mBitmapPaint);
        if (mBorderWidth > 0) {
            canvas.drawCircle(cx, cy, radius - mBorderWidth / 2f, mBorderPaint);
        }
    }

    /**
     * A BitmapDrawable gives its own bitmap; any other drawable (colour, transition while Glide
     * fades in) is drawn into one of its intrinsic size, or of the view's size when it has none.
     */
    private static Bitmap toBitmap(Drawable drawable, int width, int height) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables reporting no intrinsic size (a colour gives -1) are rendered at content size.
        // For these a new bitmap is allocated on every draw.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : width;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : height;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
