/*
 * An ImageView that draws its drawable rotated about its own center, with an optional animated
 * turn. It also hands brightness, contrast, saturation and animation settings to an ImageEffect.
 * setRotation records a target angle and direction, then invalidates. onDraw steps currentAngle
 * toward the target at 360 degrees per second and keeps invalidating until the end time passes.
 * For 90 and 270 degrees, getScale uses the bitmap size recorded in setImageBitmap to fit the
 * turned image. XML attributes are checked and applied once, at construction.
 */
package com.teltator.photoselector.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.teltator.photoselector.R;
import com.teltator.photoselector.effect.ImageEffect;

public class RotateImageView extends ImageView {
    private ImageEffect effect;
    /**
     * All three angles are kept in degrees, normalized to 0–359.
     */
    private int currentAngle = 0;
    private int startAngle = 0;
    private int targetAngle = 0;
    private boolean rotateClockwise = false;
    /**
     * Both times come from the AnimationUtils clock in milliseconds. An end time of 0 means jump
     * straight to the target.
     */
    private long animationStartTime = 0;
    private long animationEndTime = 0;
    /**
     * True for odd quarter turns (90 and 270), where width and height swap on screen.
     */
    private boolean isSideways;
    /**
     * Filled only by setImageBitmap. Drawables set any other way leave these at their last values.
     */
    private int bitmapWidth;
    private int bitmapHeight;

    public RotateImageView(Context context) {
        super(context);
        initEffect();
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEffect();
        readAttributes(attrs, 0);
    }

    public RotateImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initEffect();
        readAttributes(attrs, defStyle);
    }

    /**
     * 初始化图片效果对象
     */
    private void initEffect() {
        // The effect is built before readAttributes, which configures it.
        effect = new ImageEffect.Builder(this, -1).build();
    }

    /**
     * xml文件中设置的效果
     */
    private void readAttributes(AttributeSet attrs, int defStyle) {
        // Defaults when an attribute is absent are: mode -1, brightness 0, contrast 1, saturation
        // 1, animation off, and duration 0.
        TypedArray styles = this.getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.StyleImageView, defStyle, 0);
        int mode = styles.getInt(R.styleable.StyleImageView_style, -1);
        effect.setMode(mode);
        int brightness = styles.getInt(R.styleable.StyleImageView_brightness, 0);
        effect.setBrightness(brightness);
        float contrast = styles.getFloat(R.styleable.StyleImageView_contrast, 1);
        effect.setContrast(contrast);
        float saturation = styles.getFloat(R.styleable.StyleImageView_saturation, 1);
        // A saturation other than 1 is allowed only with mode 0 or no mode. With no mode it forces
        // 0, and with any other mode it throws.
        if (effect.getMode() != 0 && saturation != 1) {
            if (effect.getMode() != -1) {
                throw new IllegalStateException("Mode must be SATURATION when saturation is set in xml");
            }
            // No mode given: switch to saturation mode (0)
            effect.setMode(0);
        }
        if (saturation != 1) {
            effect.setSaturation(saturation);
        }
        boolean animation = styles.getBoolean(R.styleable.StyleImageView_enable_animation, false);
        long duration = styles.getInt(R.styleable.StyleImageView_animation_duration, 0);
        // A duration without the animation flag throws. With the flag set and no duration,
        // animation is enabled with duration 0.
        if (!animation && duration != 0) {
            throw new IllegalStateException("Animate can't be false when animation_duration is set");
        } else if (animation) {
            effect.enableAnimation(duration);
        }
        // The TypedArray is recycled before applyEffect, since every value has already been read.
        styles.recycle();
        applyEffect();
    }

    /**
     * 为图片应用所选择的效果
     */
    public void applyEffect() {
        effect.apply();
    }

    public long getAnimationDuration() {
        return effect.getAnimationDuration();
    }

    public int getBrightness() {
        return effect.getBrightness();
    }

    public float getContrast() {
        return effect.getContrast();
    }

    public float getSaturation() {
        return effect.getSaturation();
    }

    public int getMode() {
        return effect.getMode();
    }

    public ImageEffect.AnimationListener getAnimationListener() {
        return effect.getAnimationListener();
    }

    public Bitmap getBitmap() {
        return effect.getBitmap();
    }

    /**
     * The angle is normalized first: for example, -90 gives -90 % 360 + 360 = 270.
     */
    public void setRotation(int rotation, boolean animate) {
        if (rotation >= 0) {
            rotation = rotation % 360;
        } else {
            rotation = rotation % 360 + 360;
        }
        // 90/90 = 1 is odd, so it is sideways. 180/90 = 2 is even, so it is not.
        if (rotation / 90 % 2 == 1) {
            isSideways = true;
        } else {
            isSideways = false;
        }
        // Check if destination changed.
        if (rotation == targetAngle) {
            return;
        }
        targetAngle = rotation;
        startAngle = currentAngle;
        animationStartTime = AnimationUtils.currentAnimationTimeMillis();
        // Determine whether we should rotate clockwise
        // or counter-clockwise.
        int diff = targetAngle - currentAngle;
        if (diff < 0) diff += 360;
        if (diff > 180) diff -= 360;
        rotateClockwise = diff >= 0;
        if (animate) {
            // Disregarding the direction, the duration should be linear to
            // the difference of degree.
            int duration = 1000 * Math.abs(diff) / 360;
            animationEndTime = animationStartTime + duration;
        } else {
            // With an end time of 0, the next draw's check now < animationEndTime fails and the
            // angle snaps to the target.
            animationEndTime = 0;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) return;
        Rect bounds = drawable.getBounds();
        int w = bounds.right - bounds.left;
        int h = bounds.bottom - bounds.top;
        if (w == 0 || h == 0) return; // nothing to draw
        if (currentAngle != targetAngle) {
            long now = AnimationUtils.currentAnimationTimeMillis();
            if (now < animationEndTime) {
                // Elapsed time maps linearly to degrees: 125 ms gives 125*360/1000 = 45 degrees
                // away from startAngle.
                int rotation = (int) (now - animationStartTime) * 360 / 1000;
                if (!rotateClockwise) rotation = -rotation;
                currentAngle = startAngle + rotation;
                if (currentAngle >= 0) {
                    currentAngle = currentAngle % 360;
                } else {
                    currentAngle = currentAngle % 360 + 360;
                }
                // Each frame schedules the next one until the end time passes and the angle is set
                // to the target.
                invalidate();
            } else {
                currentAngle = targetAngle;
            }
        }

        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getPaddingRight();
        int bottom = getPaddingBottom();
        int width = getWidth() - left - right;
        int height = getHeight() - top - bottom;

        int saveCount = canvas.getSaveCount();
        // The drawable's bounds are centered inside the padded area, then rotated about their own
        // center.
        canvas.translate(left + (width - w) * 1f / 2f, top + (height - h) * 1f / 2f);
        canvas.rotate(currentAngle, w / 2, h / 2);
        if (isSideways) {
            float scale = getScale();
            canvas.scale(scale, scale, w / 2, h / 2);
        }
        drawable.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        if (bm != null) {
            bitmapWidth = bm.getWidth();
            bitmapHeight = bm.getHeight();
        }
    }

    /**
     * Only handles a bitmap that matches the view in one dimension; otherwise it returns 0. For
     * example, a 1080×720 bitmap in a 1080×1920 view has 720*1920/1080 = 1280 ≥ 1080, so the scale
     * is 1080/720 = 1.5, and the turned 720×1080 image becomes 1080×1620.
     */
    private float getScale() {
        int layoutWidth = getWidth();
        int layoutHeight = getHeight();
        float scale = 0;
        if (bitmapWidth == layoutWidth) {
            if (bitmapHeight * 1f * layoutHeight / bitmapWidth >= layoutWidth) {
                scale = 1f * layoutWidth / bitmapHeight;
            } else {
                scale = 1f * layoutHeight / bitmapWidth;
            }
        } else if (bitmapHeight == layoutHeight) {
            if (bitmapWidth * 1f * layoutWidth / bitmapHeight >= layoutHeight) {
                scale = 1f * layoutHeight / bitmapWidth;
            } else {
                scale = 1f * layoutWidth / bitmapHeight;
            }
        }
        return scale;
    }

    /**
     * Returns a new array on each call. Both values are 0 until a non-null bitmap has gone through
     * setImageBitmap.
     */
    public int[] getBitmapWH() {
        return new int[]{bitmapWidth, bitmapHeight};
    }
}
