/*
 * Shows a caller-supplied view centred over a full-screen transparent layout, playing the
 * push_in_no_dur animation on show and push_out_no_dur on cancel. setContentView must be called
 * before show, cancel or onClick, since all three use the wrapper and content view it stores.
 * cancel only starts the exit animation, and the real Dialog cancel happens in that animation's
 * end callback through cancelDialog. Both animation listeners toggle mAnimating, which onClick
 * uses to ignore taps mid-animation, and an optional BackClickListener takes over the back key.
 */
package com.torderio.ap.vmo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.torderio.ap.vmo.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 从中心扩散对话框
 */
@NBSInstrumented
public class PopCenterDialog extends Dialog implements View.OnClickListener {

    /**
     * Has its own click listener, so taps on the content are consumed by it instead of bubbling to
     * the wrapper, and the dialog stays open.
     */
    private View mContentView;
    // 返回键事件监听者
    private BackClickListener mBackClickListener;
    // 是否可以取消
    private boolean mCancelable = true;

    /**
     * Transparent wrapper filling the window. Taps on its area outside the content reach onClick
     * as a tap outside the dialog body.
     */
    private RelativeLayout mParentLayout;
    // true-动画中；false-非动画
    private boolean mAnimating;

    private Context mContext;

    public PopCenterDialog(Context context) {
        super(context, R.style.PopCenterDialog);
        mContext = context;
    }

    /**
     * 设置内容视图
     */
    @Override
    public void setContentView(View content) {
        setCanceledOnTouchOutside(true);

        mParentLayout = new RelativeLayout(mContext);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mParentLayout.setBackgroundColor(Color.TRANSPARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mParentLayout.setLayoutParams(params);
        LayoutParams contentParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The content spans the full width, takes its own height, and is centred vertically and
        // horizontally in the wrapper.
        contentParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        mParentLayout.addView(content, contentParam);
        mContentView = content;

        mParentLayout.setOnClickListener(this);
        mContentView.setOnClickListener(this);

        super.setContentView(mParentLayout);
    }

    /**
     * Stores only the flag that onClick checks. Because super.setCancelable is skipped, Dialog's
     * internal cancelable state, which its default back-key handling checks, is not changed.
     */
    @Override
    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    /**
     * 显示对话框
     */
    @Override
    public void show() {
        super.show();
        // Undoes the GONE set at the end of the exit animation, so a dialog shown again after a
        // cancel becomes visible.
        mParentLayout.setVisibility(View.VISIBLE);

        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.push_in_no_dur);
        mContentView.startAnimation(anim);
        anim.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // 标记当前正处于动画播放过程中
                mAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 标记动画已播放完成
                mAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Plays the exit animation first. Any framework call to cancel(), including the default back
     * key, therefore waits for the animation before the window goes away.
     */
    @Override
    public void cancel() {
        resetAnimation();
    }

    private void resetAnimation() {
        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.push_out_no_dur);
        mContentView.startAnimation(anim);
        anim.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // 标记当前正处于动画播放过程中
                mAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding the wrapper before closing keeps the content from showing again during
                // the gap between the animation ending and the window closing.
                mParentLayout.setVisibility(View.GONE);
                // 标记动画已播放完成
                mAnimating = false;
                // 取消对话框
                cancelDialog();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Gives the anonymous listener a way to call Dialog.cancel. The overridden cancel would only
     * start yet another exit animation.
     */
    private void cancelDialog() {
        super.cancel();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // While an animation runs, every tap is ignored, so repeated taps during the exit cannot
        // queue more exit animations. onClickEventExit is still called to balance the enter call.
        if (mAnimating) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        if (v == mContentView) {
            // 点击内容区域不关闭对话框
        } else if (v == mParentLayout) {
            if (mCancelable) {
                cancel();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public BackClickListener getBackClickListener() {
        return mBackClickListener;
    }

    public void setBackClickListener(BackClickListener backClickListener) {
        mBackClickListener = backClickListener;
    }

    /**
     * A set listener fully replaces the back-key behaviour, and the dialog closes only if the
     * listener closes it. With none, Dialog's default calls the animated cancel when cancelable.
     */
    @Override
    public void onBackPressed() {
        if (mBackClickListener == null) {
            super.onBackPressed();
        } else {
            mBackClickListener.onBackPressed();
        }
    }

    /**
     * 返回键事件监听
     */
    public interface BackClickListener {
        void onBackPressed();
    }
}
