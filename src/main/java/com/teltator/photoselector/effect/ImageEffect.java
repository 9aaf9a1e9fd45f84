/*
 * Builds one color matrix from brightness, contrast and, in mode 0, saturation, then either sets
 * it on the ImageView at once or fades it in. The fade runs after enableAnimation with a positive
 * duration: a ValueAnimator's listener recomputes the matrix on each frame for the current
 * fraction. getBitmap draws the view's current bitmap through the full-strength matrix into a new
 * ARGB bitmap, leaving the view's image as it is. Setters only store values; nothing changes on
 * screen until apply is called.
 */
package com.teltator.photoselector.effect;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 图片的颜色效果: 亮度、对比度, 模式 0 时还有饱和度; 通过颜色矩阵滤镜画在 ImageView 上.
 * 打开动画时, 效果在给定的时长内从原图渐变到目标.
 */
public class ImageEffect {

    /** 饱和度模式; -1 为没有指定模式 */
    public static final int MODE_SATURATION = 0;

    private final ImageView view;
    /**
     * Settable later; only MODE_SATURATION adds the saturation step, and any other value applies
     * just contrast and brightness.
     */
    private int mode;
    /**
     * Added to every color channel, on the 0 to 255 scale, at full effect.
     */
    private int brightness = 0;
    /**
     * Channel multiplier pivoting around 128; 1 leaves the image unchanged.
     */
    private float contrast = 1;
    private float saturation = 1;
    private boolean animation = false;
    private long animationDuration = 0;
    private final AnimationListener animationListener = new AnimationListener();

    private ImageEffect(Builder builder) {
        this.view = builder.view;
        this.mode = builder.mode;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public float getContrast() {
        return contrast;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    public float getSaturation() {
        return saturation;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public void enableAnimation(long duration) {
        animation = true;
        animationDuration = duration;
    }

    public long getAnimationDuration() {
        return animationDuration;
    }

    public AnimationListener getAnimationListener() {
        return animationListener;
    }

    /** 把效果用到 view 上; 打开动画时渐变过去 */
    public void apply() {
        // With animation on but a duration of zero, the effect is set at once, as on the
        // non-animated path.
        if (animation && animationDuration > 0) {
            // Each apply starts a new animator, and the shared listener applies fractions from 0
            // to 1 as it runs.
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(animationDuration);
            animator.addUpdateListener(animationListener);
            animator.start();
        } else {
            view.setColorFilter(new ColorMatrixColorFilter(createMatrix(1f)));
        }
    }

    /** view 当前的图片加上效果后的新 bitmap; 没有图片时为 null */
    public Bitmap getBitmap() {
        Drawable drawable = view.getDrawable();
        if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null) {
            return null;
        }
        Bitmap source = ((BitmapDrawable) drawable).getBitmap();
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(createMatrix(1f)));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }

    /** fraction 为 0 时是原图, 1 时是完整的效果 */
    private ColorMatrix createMatrix(float fraction) {
        ColorMatrix matrix = new ColorMatrix();
        if (mode == MODE_SATURATION) {
            // Saturation moves linearly from 1 to the target: a target of 0 at fraction 0.5 gives
            // 0.5, half grey.
            matrix.setSaturation(1 + (saturation - 1) * fraction);
        }
        float scale = 1 + (contrast - 1) * fraction;
        // Subtracting (scale - 1) * 128 keeps mid-grey fixed under contrast. With contrast 1.5,
        // brightness 20 and fraction 0.5, scale is 1.25 and translate is 10 - 32 = -22, so 128
        // maps to 128 * 1.25 - 22 = 138, moved only by the half-applied brightness.
        float translate = brightness * fraction + (1 - scale) * 128;
        ColorMatrix contrastBrightness = new ColorMatrix(new float[]{
                scale, 0, 0, 0, translate,
                0, scale, 0, 0, translate,
                0, 0, scale, 0, translate,
                0, 0, 0, 1, 0});
        // postConcat runs contrast and brightness after the saturation step, on the already
        // desaturated colors.
        matrix.postConcat(contrastBrightness);
        return matrix;
    }

    /** 动画每一帧按进度更新 view 的滤镜 */
    public class AnimationListener implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The animated value is a Float from the 0f to 1f animator, so it passes straight in
            // as the fraction.
            view.setColorFilter(new ColorMatrixColorFilter(createMatrix((Float) animation.getAnimatedValue())));
        }
    }

    /**
     * Only view and mode are set here; the other values keep their defaults (no change, no
     * animation) until the setters are called.
     */
    public static class Builder {

        private final ImageView view;
        private final int mode;

        public Builder(ImageView view, int mode) {
            this.view = view;
            this.mode = mode;
        }

        public ImageEffect build() {
            return new ImageEffect(this);
        }
    }
}
