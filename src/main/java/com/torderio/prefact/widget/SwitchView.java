/*
 * Draws a toggle switch: a rounded track with a round knob, where the checked state sets the
 * knob's offset and three colours. The constructor reads colours and the initial state from the
 * SwitchView styleable attributes. setCheck jumps straight to the new look, while a tap runs
 * startAnim, whose four animators write the drawn fields through update listeners that redraw. The
 * size is captured lazily on the first draw. The listener is told only when the state actually
 * changes.
 */
package com.torderio.prefact.widget;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.torderio.ap.vmo.MainApplication;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.util.DensityUtil;

import javax.annotation.Nullable;

public class SwitchView extends View {

    /**
     * One dp in pixels, computed when the class loads from the application context, so
     * MainApplication's instance must exist before any SwitchView is created.
     */
    private static final int CIRCLEPADDING;

    static {
        CIRCLEPADDING = DensityUtil.dp2px(MainApplication.getInstance().getApplicationContext(), 1);
    }

    private Path mPath;
    private Paint mCirclePaint;
    private Paint mStrokePaint;
    private Paint mSolidPaint;
    private int mHeight;
    private int mWidth;
    private int mCircleWidth;

    /**
     * Knob offset from its left resting place, from 0 (unchecked) to mWidth - mHeight (checked).
     */
    private float mMarginLeft;
    /**
     * Track size inside the stroke, inset by one stroke width on each side.
     */
    private int mRealWidth;
    private int mRealHeight;

    private ObjectAnimator mTranslateAnim;
    private ObjectAnimator mSolidColorAnim;
    private ObjectAnimator mCircleColorAnim;
    private ObjectAnimator mStrokeColorAnim;
    private int mDefaultCircleColor;
    private int mTargetCircleColor;
    private int mDefaultSolidColor;
    private int mTargetSolidColor;


    /**
     * Colours actually drawn; the animators move them between the default and target colours.
     */
    private int mCircleColor_;
    private int mStrokeColor_;
    private int mSolidColor_;

    private int mDefaultStrokeColor;
    private int mStrokeWidth;
    private int mTargetStrokeColor;
    private boolean mIsCheck;
    private OnCheckedChange mListener;
    private Context mContext;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;

        // The numeric indices are positions in the SwitchView styleable array; each one is read
        // before recycle.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.SwitchView);
        //外边框颜色
        mDefaultStrokeColor = typedArray.getColor(3, Color.WHITE);
        mTargetStrokeColor = typedArray.getColor(6, context.getResources().getColor(R.color.app_theme));

        //圆圈颜色
        mDefaultCircleColor = typedArray.getColor(1, Color.WHITE);

        //填充颜色
        mDefaultSolidColor = typedArray.getColor(2, Color.TRANSPARENT);


        //选中的时候圆圈颜色
        mTargetCircleColor = typedArray.getColor(4, Color.WHITE);

        //选中的时候填充颜色
        mTargetSolidColor = typedArray.getColor(5, context.getResources().getColor(R.color.app_theme));

        //开始是否选中
        mIsCheck = typedArray.getBoolean(0, false);
        typedArray.recycle();

        // Starting colours follow the initial state, so the first draw matches it without any
        // animation.
        mSolidColor_ = mIsCheck ? mTargetSolidColor : mDefaultSolidColor;
        mCircleColor_ = mIsCheck ? mTargetCircleColor : mDefaultCircleColor;
        mStrokeColor_ = mIsCheck ? mTargetStrokeColor : mDefaultStrokeColor;

        mTranslateAnim = initAnim("mMarginLeft", new FloatEvaluator());
        mSolidColorAnim = initAnim("mSolidColor_", new ArgbEvaluator());
        mCircleColorAnim = initAnim("mCircleColor_", new ArgbEvaluator());
        mStrokeColorAnim = initAnim("mStrokeColor_", new ArgbEvaluator());

        // Must be set before initPaint, which copies mStrokeWidth into each paint.
        mStrokeWidth = DensityUtil.dp2px(mContext, 1);

        mMarginLeft = 0;
        mPath = new Path();
        mCirclePaint = new Paint();
        mStrokePaint = new Paint();
        mSolidPaint = new Paint();
        initPaint(mCirclePaint, mSolidPaint, mStrokePaint);
        // Only the stroke paint outlines; the solid and circle paints keep the default fill style.
        mStrokePaint.setStyle(Paint.Style.STROKE);

        // Each listener copies the animated value into its field and posts a redraw, which is what
        // makes onDraw show the motion.
        mTranslateAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mMarginLeft = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        mCircleColorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mCircleColor_ = (int) animation.getAnimatedValue();
                postInvalidate();
            }
        });

        mSolidColorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mSolidColor_ = (int) animation.getAnimatedValue();
                postInvalidate();
            }
        });

        mStrokeColorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mStrokeColor_ = (int) animation.getAnimatedValue();
                postInvalidate();
            }
        });
    }

    /**
     * The animator gets no values or duration here; startAnim supplies the values and its
     * AnimatorSet supplies the timing.
     */
    private ObjectAnimator initAnim(String propertyName, TypeEvaluator evaluator) {
        ObjectAnimator animator = new ObjectAnimator();
        animator.setTarget(this);
        animator.setPropertyName(propertyName);
        animator.setEvaluator(evaluator);
        return animator;
    }


    public void initPaint(Paint... paints) {
        for (int i = 0; i < paints.length; i++) {
            paints[i].setAntiAlias(true);
            paints[i].setStrokeWidth(mStrokeWidth);
        }
    }

    /**
     * The knob slides from 0 to mWidth - mHeight; a 100x40 switch moves 60px. Each run starts from
     * fixed end values, not from the current ones.
     */
    public void startAnim(boolean isCheck) {
        if (isCheck) {
            mCircleColorAnim.setIntValues(mDefaultCircleColor, mTargetCircleColor);
            mTranslateAnim.setFloatValues(0, mWidth - mHeight);
            mSolidColorAnim.setIntValues(mDefaultSolidColor, mTargetSolidColor);
            mStrokeColorAnim.setIntValues(mDefaultStrokeColor, mTargetStrokeColor);
        } else {
            mCircleColorAnim.setIntValues(mTargetCircleColor, mDefaultCircleColor);
            mTranslateAnim.setFloatValues(mWidth - mHeight, 0);
            mSolidColorAnim.setIntValues(mTargetSolidColor, mDefaultSolidColor);
            mStrokeColorAnim.setIntValues(mTargetStrokeColor, mDefaultStrokeColor);
        }
        // A new set each call runs all four animators together for 200 ms.
        AnimatorSet set = new AnimatorSet();
        set.setDuration(200);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.playTogether(mTranslateAnim, mCircleColorAnim, mSolidColorAnim, mStrokeColorAnim);
        set.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // mWidth is still 0 only before the first sized draw, so the size is taken once; a view
        // measured at 0 retries on the next draw.
        if(mWidth==0){
            mWidth = getWidth();
            mHeight = getHeight();
            // For example, 100x40 with a 3px stroke gives a 94x34 track.
            mRealWidth = mWidth - mStrokeWidth * 2;
            mRealHeight = mHeight - mStrokeWidth * 2;
            // Placed here because a setCheck before layout computed its offset with mWidth still
            // 0.
            mMarginLeft = mIsCheck ? mWidth - mHeight : 0;
            // Knob diameter is the height minus padding and stroke on both sides; 40 - 6 - 6 = 28
            // with 3px each.
            mCircleWidth = mHeight - CIRCLEPADDING * 2 - mStrokeWidth * 2;
        }
        if (mWidth <= 0 || mHeight <= 0) {
            return;
        }
        mPath.reset();
        mSolidPaint.setColor(mSolidColor_);
        mStrokePaint.setColor(mStrokeColor_);
        mCirclePaint.setColor(mCircleColor_);


        // A corner radius of half the inner height makes both ends semicircles; the fill drawn
        // after the stroke covers its inner half.
        mPath.addRoundRect(mStrokeWidth, mStrokeWidth,
                mRealWidth + mStrokeWidth, mRealHeight + mStrokeWidth,
                mRealHeight / 2, mRealHeight / 2, Path.Direction.CW);
        canvas.drawPath(mPath, mStrokePaint);
        canvas.drawPath(mPath, mSolidPaint);
        // The centre x is height/2 + mMarginLeft, so the knob sits at the left end at offset 0 and
        // at the right end at offset mWidth - mHeight.
        canvas.drawCircle(mHeight / 2f + mMarginLeft, mHeight / 2f, mCircleWidth / 2, mCirclePaint);
    }


    /**
     * The public form always switches without animation.
     */
    public void setCheck(boolean isCheck) {
        setCheck(isCheck, true);
    }

    private void setCheck(boolean isCheck, boolean noAnim) {
        // isSame is taken before overwriting, so the listener fires only on a real change while
        // the look is still refreshed.
        boolean isSame = (this.mIsCheck == isCheck);
        this.mIsCheck = isCheck;
        if (mListener != null && !isSame) {
            mListener.onCheckChange(this.mIsCheck);
        }
        if (!noAnim) {
            startAnim(mIsCheck);

        } else {
            mSolidColor_ = mIsCheck ? mTargetSolidColor : mDefaultSolidColor;
            mCircleColor_ = mIsCheck ? mTargetCircleColor : mDefaultCircleColor;
            mStrokeColor_ = mIsCheck ? mTargetStrokeColor : mDefaultStrokeColor;
            mMarginLeft = mIsCheck ? mWidth - mHeight : 0;
            postInvalidate();
        }
    }

    public float getMarginLeft() {
        return mMarginLeft;
    }

    public void setOnCheckedChangeListener(OnCheckedChange listener) {
        mListener = listener;
    }

    /**
     * Receives the new state after it has been stored.
     */
    public interface OnCheckedChange {
        void onCheckChange(boolean isCkeck);
    }


    public void setMarginLeft(float marginLeft) {
        this.mMarginLeft = marginLeft;
    }

    public int getSolidColor_() {
        return mSolidColor_;
    }

    public void setSolidColor_(int mSolidColor_) {
        this.mSolidColor_ = mSolidColor_;
    }

    public int getCircleColor_() {
        return mCircleColor_;
    }

    public void setCircleColor_(int circleColor_) {
        this.mCircleColor_ = circleColor_;
    }

    public int getStrokeColor_() {
        return mStrokeColor_;
    }

    public void setStrokeColor_(int strokeColor_) {
        this.mStrokeColor_ = strokeColor_;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The action is not masked, so multi-touch codes fall to default.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press during the knob slide is refused, so that gesture never reaches
                // ACTION_UP and cannot toggle.
                return !mTranslateAnim.isRunning();
            case MotionEvent.ACTION_UP:
                // Every lift toggles with animation, wherever the finger ends up.
                setCheck(!mIsCheck, false);
                return true;
            case MotionEvent.ACTION_CANCEL:
                return false;
            default:
                return true;
        }
    }
}
