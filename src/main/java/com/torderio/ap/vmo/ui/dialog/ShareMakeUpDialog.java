/*
 * Builds a share sheet over a blurred snapshot of the current activity screen. The constructor
 * inflates and binds the share layout, then wraps it in a full-screen layout whose background view
 * carries the blurred capture. The context must be an Activity, because the screen is captured
 * from its content view's first child through the drawing cache. show fades the background in and
 * slides the content up. cancel fades it out, slides the content down, and closes the window 200
 * ms later through cancelDialog, which also releases the captured bitmap. The copy, close and
 * share buttons each do their action and then cancel.
 */
package com.torderio.ap.vmo.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Toast;

import com.torderio.ap.vmo.MainApplication;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.databinding.DialogMakeUpShareBinding;
import com.torderio.ap.vmo.model.ShareSystemModel;
import com.torderio.ap.vmo.util.ScreenUtils;
import com.torderio.ap.vmo.util.ShareUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.wasabeef.glide.transformations.internal.FastBlur;

/**
 * 底部弹出对话框
 */
@NBSInstrumented
public class ShareMakeUpDialog extends Dialog implements View.OnClickListener {

    private View mContentView;
    /**
     * First child of the activity's content view. Its drawing cache is enabled in initView to
     * capture the screen and turned off again in cancelDialog.
     */
    private View mRootView;
    private View mViewBg;

    //保存原始背景图
    private Bitmap mBitmapBg;

    // 返回键事件监听者
    private BackClickListener mBackClickListener;

    // 是否可以取消
    private boolean mCancelable = true;

    private RelativeLayout mParentLayout;
    // 是否正处于动画状态 true-动画中；false-非动画
    private boolean mAnimating;

    private Context mContext;
    private Handler mHandler = new Handler();
    private DialogMakeUpShareBinding mBinding;
    /**
     * Handed to the system share as the image of the share model.
     */
    private String imagePath;

    public ShareMakeUpDialog(Context context, String imagePath) {
        super(context, R.style.MakeUpShareDialog);
        mContext = context;
        this.imagePath = imagePath;
        // Inflated without a parent, so the layout's root gets its size from initView's
        // contentParam. DataBindingUtil.bind then gives typed access to the buttons and the tip
        // text.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_make_up_share, null, false);
        mBinding = DataBindingUtil.bind(view);
        initView(view);
        initListener();
    }

    /**
     * 设置内容视图
     */
    private void initView(View content) {
        setCanceledOnTouchOutside(true);

        mParentLayout = new RelativeLayout(mContext);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mParentLayout.setBackgroundColor(Color.TRANSPARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mParentLayout.setLayoutParams(params);

        // Casts the context to Activity, so any other Context type throws ClassCastException here.
        // The drawing cache of this content root is the picture that gets blurred.
        mRootView = ((ViewGroup) ((Activity) mContext).findViewById(android.R.id.content)).getChildAt(0);
        mRootView.setDrawingCacheEnabled(true);
        mBitmapBg = mRootView.getDrawingCache();

        mViewBg = new View(mContext);

        // The blurred capture is set as the background view's drawable before that view is added
        // at full size. Because it is added first, it is drawn beneath the content.
        blur(mBitmapBg, mViewBg);
        mParentLayout.addView(mViewBg,params);

        // The content gets the full wrapper size and is centred over the background view.
        LayoutParams contentParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        mParentLayout.addView(content, contentParam);
        mContentView = content;

        mParentLayout.setOnClickListener(this);
        mContentView.setOnClickListener(this);

        super.setContentView(mParentLayout);
    }
    private void initListener() {
        mBinding.btnCopy.setOnClickListener(this);
        mBinding.imgCancle.setOnClickListener(this);
        mBinding.imgShare.setOnClickListener(this);
    }
    /**
     * Strips markup in three case-insensitive passes: whole script blocks with their content, then
     * whole style blocks, then any remaining tag, and finally trims. For example, "<p>Hi
     * <b>you</b></p><script>x()</script> " becomes "Hi you". A null input throws
     * NullPointerException from matcher.
     */
    public static String delHTMLTag(String htmlStr) {
        //定义script的正则表达式
        String scriptRegex = "<script[^>]*?>[\\s\\S]*?<\\/script>";
        Pattern p_script = Pattern.compile(scriptRegex, Pattern.CASE_INSENSITIVE);
        Matcher m_script = p_script.matcher(htmlStr);
        //过滤script标签
        htmlStr = m_script.replaceAll("");

        //定义style的正则表达式
        String styleRegex = "<style[^>]*?>[\\s\\S]*?<\\/style>";
        Pattern p_style = Pattern.compile(styleRegex, Pattern.CASE_INSENSITIVE);
        Matcher m_style = p_style.matcher(htmlStr);
        //过滤style标签
        htmlStr = m_style.replaceAll("");

        //定义HTML标签的正则表达式
        String htmlRegex = "<[^>]+>";
        Pattern p_html = Pattern.compile(htmlRegex, Pattern.CASE_INSENSITIVE);
        Matcher m_html = p_html.matcher(htmlStr);
        //过滤html标签
        htmlStr = m_html.replaceAll("");

        return htmlStr.trim(); //返回文本字符串
    }

    /**
     * Scales the capture to its own width and the height returned by ScreenUtils.getScreenHeight,
     * then shrinks it to one eighth, lightens it and blurs it with radius 20. For a 1080 by 1920
     * capture the overlay is 135 by 240, so the blur works on 1/64 of the pixels, and the result
     * is stretched back up as the view background. Any exception, such as a null capture, is
     * printed and leaves the view without a background.
     */
    @SuppressLint("NewApi")
    private void blur(Bitmap bkg, View view) {
        try {
            int statusbarHeight = ScreenUtils.getScreenHeight(mContext);
            bkg = Bitmap.createScaledBitmap(bkg, bkg.getWidth(), statusbarHeight, true);
            float radius = 20;

            Bitmap overlay = Bitmap.createBitmap((int) (bkg.getWidth() / 8f), (int) (statusbarHeight / 8f), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(overlay);
            canvas.scale(1/8f, 1/8f);

            Paint paint = new Paint();
            paint.setFlags(Paint.FILTER_BITMAP_FLAG);
            // Draws the capture into the overlay at one eighth scale with bitmap filtering. The
            // white wash that follows, alpha 180 of 255 (about 70% opaque), lightens it before the
            // blur.
            canvas.drawBitmap(bkg, 0F, 0F, paint);
            //添加模糊遮罩
            canvas.drawColor(Color.argb(180, 255, 255, 255));

            // The true argument lets FastBlur work on the overlay's own pixels instead of a copy.
            overlay = FastBlur.blur(overlay,(int)radius, true);
            view.setBackground(new BitmapDrawable(mContext.getResources(), overlay));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    /**
     * 显示对话框
     */
    @Override
    public void show() {
        // The background fades in while the content slides up. Only the content animation's
        // listener drives mAnimating.
        super.show();
        Animation animationBg = AnimationUtils.loadAnimation(mContext, R.anim.fade_in);
        mViewBg.startAnimation(animationBg);
        mParentLayout.setVisibility(View.VISIBLE);

        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.dialog_bottom_in);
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

    @Override
    public void cancel() {
        resetAnimation();
    }

    private void resetAnimation() {
        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.fade_out);
        mViewBg.startAnimation(anim);

        Animation animBottom = AnimationUtils.loadAnimation(mContext, R.anim.dialog_bottom_out);
        mContentView.startAnimation(animBottom);
        animBottom.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // 标记当前正处于动画播放过程中
                mAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mParentLayout.setVisibility(View.GONE);
                // 标记动画已播放完成
                mAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The window is closed by a fixed 200 ms delay rather than from the slide-out's end
        // callback, so the two are timed separately. That listener only hides the wrapper and
        // clears mAnimating.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 取消对话框
                cancelDialog();
            }
        }, 200);
    }

    /**
     * Dialog.cancel runs first. Then, if the capture is still live, the background drawable is
     * detached, the capture recycled and the drawing cache turned off. The isRecycled check makes
     * a second call skip this release.
     */
    private void cancelDialog() {
        super.cancel();
        if (mBitmapBg != null && !mBitmapBg.isRecycled()) {
            mViewBg.setBackground(null);
            mBitmapBg.recycle();
            mRootView.setDrawingCacheEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Taps during the slide animations are dropped entirely, including taps on the three
        // buttons.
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

        // Button handling comes after the wrapper check. Each button is matched by id and ends
        // with cancel, which starts the exit animations.
        int vId = v.getId();
        if (vId == R.id.btn_copy) {
            // Copies the tip text currently shown in the layout to the clipboard and confirms with
            // a short toast built on the application instance.
            ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(mBinding.txtShareTips.getText().toString());
            Toast.makeText(MainApplication.getInstance(), R.string.copy, Toast.LENGTH_SHORT).show();
            cancel();

        }else if (vId == R.id.img_cancle) {
            cancel();

        }else if (vId == R.id.img_share) {
            // shareType 2 is passed unchanged to ShareUtil.shareBySystem, together with the tip
            // text and the image path given to the constructor.
            ShareSystemModel shareSystemModel = new ShareSystemModel();
            shareSystemModel.content = mBinding.txtShareTips.getText().toString();
            shareSystemModel.shareType = 2;
            shareSystemModel.image = imagePath;
            ShareUtil.shareBySystem(mContext,shareSystemModel);
            cancel();

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public BackClickListener getBackClickListener() {
        return mBackClickListener;
    }

    public void setBackClickListener(BackClickListener backClickListener) {
        mBackClickListener = backClickListener;
    }

    @Override
    public void onBackPressed() {
        // A set listener replaces the back key completely. Without one, Dialog's default handling
        // reaches the overridden, animated cancel when cancelable.
        if (mBackClickListener == null) {
            super.onBackPressed();
        } else {
            mBackClickListener.onBackPressed();
        }
    }

    /**
     * Package-private, so only code in this package can implement it, although
     * setBackClickListener is public.
     */
    interface BackClickListener {
        /**
         * 返回键事件回调函数
         */
        void onBackPressed();
    }
}
