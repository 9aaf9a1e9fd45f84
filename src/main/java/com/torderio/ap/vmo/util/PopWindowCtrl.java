/*
 * Builds and shows three PopupWindow dialogs from layouts and returns each shown window so the
 * caller can dismiss it: a full-screen countdown that ticks once a second, a settings panel below
 * an anchor view for countdown length and smoothing strength, and a share sheet at the bottom of
 * the screen. Events go out through the two listener interfaces declared at the end. Countdown
 * length is shared through the "count_down_seconds" preference: the settings panel writes 0, 3, 5
 * or 10 and the countdown reads it when it opens. The share sheet dims the host Activity window
 * while open and restores it on dismiss.
 */
package com.torderio.ap.vmo.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torderio.ap.vmo.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 弹出式窗口
 */
public class PopWindowCtrl {

    /**
     * 倒计时弹出式窗口
     */
    public static PopupWindow showCountDownPopupWindow(final Context ctx, View view, final OnClickPopListener onClickPopListener) {
        View popUpView = LayoutInflater.from(ctx).inflate(R.layout.pop_count_down, null);
        // MATCH_PARENT in both directions, so the countdown covers the whole window; the last
        // argument makes it focusable.
        final PopupWindow popupWindow = new PopupWindow(popUpView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        // 取得焦点
        popupWindow.setFocusable(true);
        // 点击外部不消失
        popupWindow.setOutsideTouchable(false);
        /* 设置可以点击 */
        popupWindow.setTouchable(true);
        final TextView  tv_count_number = popUpView.findViewById(R.id.tv_count_number);
        // A one-element array lets the anonymous TimerTask and its Runnable change the remaining
        // count, which a captured local variable cannot.
        final int[] progressResult = new int[1];
        // Starts from the stored countdown seconds, or 0 when nothing was saved, in which case the
        // first tick already finishes the countdown.
        progressResult[0] = PreferencesUtil.getIntFromPreferences("count_down_seconds");
        // Runs at once and then every 1000 ms on the Timer's background thread; ctx must be an
        // Activity because each tick is posted to the UI thread through runOnUiThread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ((Activity) ctx).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the value before decrementing, so a stored 3 displays 3, 2, 1 and
                        // 0 over four ticks, the first one immediately.
                        tv_count_number.setText(progressResult[0] + "");
                        // At 0 the listener's onClickPopListener runs first, then the timer stops
                        // and the window is dismissed, which in turn fires the dismiss listener
                        // set below.
                        if(progressResult[0] == 0){
                            onClickPopListener.onClickPopListener();
                            // 取消计时器
                            timer.cancel();
                            if(popupWindow!=null){
                                popupWindow.dismiss();
                            }
                        }
                        progressResult[0] --;
                    }
                });
            }
        },0,1000);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Dismissal by any route cancels the timer, so ticks stop even if the window closes before
        // reaching 0, and the listener is always told of the dismissal.
        popupWindow.setOnDismissListener(() -> {
            // 取消计时器
            timer.cancel();
            onClickPopListener.onPopDismissListener();
        });
        popupWindow.setContentView(popUpView);
        // setAttachedInDecor exists only from API 22, hence the version check.
        if (Build.VERSION.SDK_INT >= 22) {
            popupWindow.setAttachedInDecor(true);
        }
        // Centred in the window that holds the anchor view.
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        // 刷新状态
        popupWindow.update();

        return popupWindow;

    }


    /**
     * 点击弹出式窗口
     */
    public static PopupWindow showChooseCountDownPopupWindow(final Context ctx, View view, int currentMode, final OnClickPopListener onClickPopListener) {
        View popUpView = LayoutInflater.from(ctx).inflate(R.layout.pop_camera_set, null);
        final PopupWindow popupWindow = new PopupWindow(popUpView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        // 取得焦点
        popupWindow.setFocusable(true);
        // 点击外部不消失
        popupWindow.setOutsideTouchable(false);
        /* 设置可以点击 */
        popupWindow.setTouchable(true);

        SeekBar sb_progress = popUpView.findViewById(R.id.progress_camera_count_down);
        RadioGroup rg = popUpView.findViewById(R.id.rg_operation);

        ConstraintLayout cs_count_down = popUpView.findViewById(R.id.cs_count_down);
        ConstraintLayout cs_smooth = popUpView.findViewById(R.id.cs_smooth);
        SeekBar seekBar = popUpView.findViewById(R.id.seekBar_smooth);

        ImageView img_arrow = popUpView.findViewById(R.id.img_arrow);

        //只显示磨皮设置
        if(currentMode == 1 || currentMode == 3){
            rg.setVisibility(View.GONE);
            cs_count_down.setVisibility(View.GONE);
            cs_smooth.setVisibility(View.VISIBLE);

            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams)cs_smooth.getLayoutParams();
            lp.topMargin = DensityUtil.dp2px(ctx,15);
            cs_smooth.setLayoutParams(lp);

            if(currentMode == 1){
                RelativeLayout.LayoutParams imgLp = (RelativeLayout.LayoutParams)img_arrow.getLayoutParams();
                imgLp.rightMargin = DensityUtil.dp2px(ctx, 112);
            }
        }

        // The two radio buttons switch sections, so exactly one of countdown and smoothing is
        // visible after a choice.
        rg.setOnCheckedChangeListener((group, checkedId) -> {
            if(checkedId == R.id.rb_count_down) {
                cs_count_down.setVisibility(View.VISIBLE);
                cs_smooth.setVisibility(View.GONE);
            }
            else if (checkedId == R.id.rb_smooth){
                cs_count_down.setVisibility(View.GONE);
                cs_smooth.setVisibility(View.VISIBLE);
            }
        });

        // Maps stored seconds to a seek position in steps of 100: 0 gives 0, 3 gives 100, 5 gives
        // 200 and 10 gives 300; any other stored value leaves the position at 0.
        int countDownSecond = PreferencesUtil.getIntFromPreferences("count_down_seconds");
        int defaultPosition = 0;
        if(countDownSecond ==0){
            defaultPosition = 0;
        }
        else if (countDownSecond == 3){
            defaultPosition = 100;
        }
        else if (countDownSecond == 5){
            defaultPosition = 200;
        }
        else if (countDownSecond ==10){
            defaultPosition = 300;
        }
        sb_progress.setProgress(defaultPosition);
        sb_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progressResult = seekBar.getProgress();
                int progressForPreference = 0;
                // On release the thumb snaps to the nearest step, with boundaries at 50, 150 and
                // 250: for example 180 snaps to 200 and stores 5 seconds, and 250 or more becomes
                // 300 and 10 seconds.
                if(progressResult < 50){
                    progressResult = 0;
                    progressForPreference = 0;
                }
                else if(progressResult >= 50 && progressResult < 150){
                    progressResult = 100;
                    progressForPreference = 3;
                }
                else if(progressResult >= 150 && progressResult < 250){
                    progressResult = 200;
                    progressForPreference = 5;
                }
                else {
                    progressResult = 300;
                    progressForPreference = 10;
                }

                seekBar.setProgress(progressResult);
                // Saved only when the finger lifts, not while dragging, so the preference always
                // holds one of 0, 3, 5 or 10.
                PreferencesUtil.saveDataToPreferences("count_down_seconds",progressForPreference);
            }
        });

        // The smoothing seek bar starts from the stored "smooth_strength", or 30 when missing;
        // this class reads that key but never writes it.
        seekBar.setProgress(PreferencesUtil.getIntFromPreferences("smooth_strength", 30));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {
                // The listener is attached after the initial setProgress, so the restored value is
                // not reported; after that every change, including each step of a drag, is
                // forwarded.
                onClickPopListener.onSmoothProgressChanged(progress);
            }
        });

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(onClickPopListener::onPopDismissListener);
        popupWindow.setContentView(popUpView);
        if (Build.VERSION.SDK_INT >= 22) {
            popupWindow.setAttachedInDecor(true);
        }
        // Shown directly below the anchor view.
        popupWindow.showAsDropDown(view);
        // 刷新状态
        popupWindow.update();

        return popupWindow;

    }


    /**
     * 弹出分享框
     */
    public static PopupWindow showSharePopupWindow(final Context ctx, View view, ClickShareTypeCallBack clickShareTypeCallBack) {
        View popUpView = LayoutInflater.from(ctx).inflate(R.layout.dialog_share, null);
        final PopupWindow shareWindow = new PopupWindow(popUpView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        // 取得焦点
        shareWindow.setFocusable(true);
        // 点击外部不消失
        shareWindow.setOutsideTouchable(false);
        /* 设置可以点击 */
        shareWindow.setTouchable(true);

        shareWindow.setBackgroundDrawable(new BitmapDrawable());
        // 背景变暗
        darkenBackground(ctx,0.6f);
        shareWindow.setAnimationStyle(R.style.pop_up_to_down);
        shareWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The callback runs before the background alpha is restored.
                clickShareTypeCallBack.popDismiss();
                darkenBackground(ctx,1f);
            }
        });
        // 设置弹框布局
        shareWindow.setContentView(popUpView);
        if (Build.VERSION.SDK_INT >= 22) {
            shareWindow.setAttachedInDecor(true);
        }
        // Anchored to the bottom of the window that holds the given view.
        shareWindow.showAtLocation(view,
                Gravity.BOTTOM, 0, 0);

        //分享到微信
        popUpView.findViewById(R.id.ll_wechat).setOnClickListener(v -> {
            clickShareTypeCallBack.clickShare(1);
        });

        //分享到朋友圈
        popUpView.findViewById(R.id.ll_circle_of_friends).setOnClickListener(v -> {
            clickShareTypeCallBack.clickShare(2);
        });

        //分享到QQ
        popUpView.findViewById(R.id.ll_qq).setOnClickListener(v -> {
            clickShareTypeCallBack.clickShare(3);
        });

        //分享到Qzone
        popUpView.findViewById(R.id.ll_qzone).setOnClickListener(v -> {
            clickShareTypeCallBack.clickShare(4);
        });

        // 取消
        popUpView.findViewById(R.id.tv_cancel).setOnClickListener(view1 -> shareWindow.dismiss());

        return shareWindow;
    }


    /**
     * Sets the Activity window's alpha and turns on FLAG_DIM_BEHIND; context must be an Activity
     * or the cast throws ClassCastException.
     */
    private static void darkenBackground(Context context, Float bgcolor){
        Activity content = (Activity) context;
        WindowManager.LayoutParams lp = content.getWindow().getAttributes();
        lp.alpha = bgcolor;
        content.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        content.getWindow().setAttributes(lp);
    }

    /**
     * Callbacks for the countdown and settings windows: onClickPopListener fires when the
     * countdown reaches 0, onPopDismissListener on every dismissal, and onSmoothProgressChanged
     * with each smoothing value.
     */
    public interface OnClickPopListener {
        /**
         * 弹出框点击事件
         */
        void onClickPopListener();


        /**
         * 弹出框消失的监听
         */
        void onPopDismissListener();

        //seekbar滑动事件
        void onSmoothProgressChanged(final int progress);
    }

    /**
     * Callbacks for the share sheet: clickShare receives 1 to 4 for the chosen target, and
     * popDismiss runs when the sheet closes.
     */
    public interface ClickShareTypeCallBack{
        //分享类型（分享到微信；分享到朋友圈；QQ ；Qzone）
        void clickShare(int type);

        void popDismiss();
    }
}
