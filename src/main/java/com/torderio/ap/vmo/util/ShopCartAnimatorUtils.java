/*
 * Plays fly-to-cart animations by adding a full-screen transparent LinearLayout to the window's
 * decor view and moving an image from a start view toward an end view. AddToCartBezier moves a
 * fixed 100 px icon along a quadratic curve and removes the overlay when done. AddToCartAnimation
 * copies a source drawable, places it by margins, and startAnimationForJd shrinks it along a bent
 * path, then hides it and calls the stored listener. A later call on the same instance replaces
 * that listener.
 */
package com.torderio.ap.vmo.util;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torderio.ap.vmo.R;

public class ShopCartAnimatorUtils {

    /**
     * Every curve update writes the current point into this one static array, so concurrent
     * animations share it.
     */
    private static float[] mCurrentPosition = new float[2];
    private AnimationListener listener;

    /**
     * Coordinates are relative to rootView's window position. The end is pointB's top, a fifth of
     * its width in from its left, and the control point lies halfway between rootView's left edge
     * and the start, at start height.
     */
    public static void AddToCartBezier(Activity activity, final ViewGroup rootView, View pointA, View pointB) {
        final ImageView animatorImage = new ImageView(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100, 100);
        animatorImage.setLayoutParams(params);
        animatorImage.setImageResource(R.mipmap.ic_launcher);

        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        linearLayout.setId(Integer.MAX_VALUE - 1);
        linearLayout.setBackgroundResource(android.R.color.transparent);
        decorView.addView(linearLayout);
        linearLayout.addView(animatorImage);

        final int[] bRoot = new int[2];
        rootView.getLocationInWindow(bRoot);

        final int[] aLocation = new int[2];
        pointA.getLocationInWindow(aLocation);

        final int[] bLocation = new int[2];
        pointB.getLocationInWindow(bLocation);

        float startX = aLocation[0] - bRoot[0] + animatorImage.getWidth() / 2;
        float startY = aLocation[1] - bRoot[1] + animatorImage.getHeight() / 2;

        float toX = bLocation[0] - bRoot[0] + pointB.getWidth() / 5;
        float toY = bLocation[1] - bRoot[1];

        Path path = new Path();
        path.moveTo(startX, startY);
        path.quadTo((startX) / 2, startY, toX, toY);
        final PathMeasure mPathMeasure = new PathMeasure(path, false);

        // Runs over the curve's length in 1 s linearly; each frame turns the distance travelled
        // into a point used as the icon's translation.
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        valueAnimator.setDuration(1000);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                mPathMeasure.getPosTan(value, mCurrentPosition, null);
                animatorImage.setTranslationX(mCurrentPosition[0]);
                animatorImage.setTranslationY(mCurrentPosition[1]);
            }
        });
        valueAnimator.start();
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the overlay also removes the icon it holds.
                decorView.removeView(linearLayout);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public interface AnimationListener {
        void onAnimationEnd();
    }

    /**
     * Returns without effect if the source image or either point view is null. The copy is
     * endWidth by endHeight, starting with its left edge at pointA's horizontal center and its top
     * at pointA's top. The control point is midway in x and at the ScreenUtils screen height minus
     * 260 in y.
     */
    public void AddToCartAnimation(Activity activity, ImageView sourceImage, int endWidth, int endHeight, View pointA, View pointB, AnimationListener animationListener) {
        if (sourceImage == null || pointA == null || pointB == null) {
            return;
        }

        this.listener = animationListener;
        ImageView animatorImage = new ImageView(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(endWidth, endHeight);
        animatorImage.setLayoutParams(params);
        animatorImage.setImageDrawable(sourceImage.getDrawable());

        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        linearLayout.setId(Integer.MAX_VALUE - 1);
        linearLayout.setBackgroundResource(android.R.color.transparent);
        decorView.addView(linearLayout);
        linearLayout.addView(animatorImage);

        int[] top_pos = new int[2];
        pointA.getLocationInWindow(top_pos);
        top_pos[0] += pointA.getWidth() / 2;
        int startX = top_pos[0];
        int startY = top_pos[1];

        View v = addViewToAnimLayout(animatorImage, top_pos);

        int end_pos[] = {0, 0};
        pointB.getLocationInWindow(end_pos);
        int endX = end_pos[0] + pointB.getWidth() / 2;
        int endY = end_pos[1] + pointB.getHeight() / 2;

        startAnimationForJd(v, 0, 0, startX, startY, (endX + startX) / 2, ScreenUtils.getScreenHeight(activity) - 260, endX, endY);
    }

    /**
     * Sets the view's left and top margins from location; the view must already carry
     * LinearLayout.LayoutParams, and a null view gives null.
     */
    public static View addViewToAnimLayout(View view, int[] location) {

        if (view == null) {
            return null;
        }

        int x = location[0];
        int y = location[1];

        LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        mLayoutParams.leftMargin = x;
        mLayoutParams.topMargin = y;
        view.setLayoutParams(mLayoutParams);

        return view;
    }

    /**
     * Both translations run together for 700 ms and their offsets sum to (x3 - x1, y3 - y1),
     * landing on the end point; the decelerating first and accelerating second bend the path.
     * Example: start (100, 400), control (500, 1660), end (900, 1700) give (400, 1260) plus (400,
     * 40). The scale shrinks to 30% about the top-left corner.
     */
    public void startAnimationForJd(final View run, int x, int y, int x1, int y1, int x2, int y2, int x3, int y3) {
        // false lets each child animation keep its own interpolator.
        AnimationSet mAnimationSet = new AnimationSet(false);
        ScaleAnimation mScaleAnimation = new ScaleAnimation(1.0f, 0.3f, 1, 0.3f);
        mScaleAnimation.setRepeatCount(0);
        mScaleAnimation.setFillAfter(false);
        mAnimationSet.addAnimation(mScaleAnimation);

        TranslateAnimation mTranslateAnimationN = new TranslateAnimation(x, x2 - x1, y, y2 - y1);
        mTranslateAnimationN.setInterpolator(new DecelerateInterpolator());

        mTranslateAnimationN.setRepeatCount(0);
        mTranslateAnimationN.setFillAfter(false);
        mAnimationSet.addAnimation(mTranslateAnimationN);

        TranslateAnimation mTranslateAnimation = new TranslateAnimation(x, x3 - x2, y, y3 - y2);
        mTranslateAnimation.setInterpolator(new AccelerateInterpolator());
        mTranslateAnimation.setRepeatCount(0);
        mTranslateAnimation.setFillAfter(false);
        mAnimationSet.addAnimation(mTranslateAnimation);

        mAnimationSet.setDuration(700);
        mAnimationSet.setFillAfter(false);
        mAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the view before notifying the stored listener, if one is set.
                run.setVisibility(View.GONE);

                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        run.startAnimation(mAnimationSet);
    }


}
