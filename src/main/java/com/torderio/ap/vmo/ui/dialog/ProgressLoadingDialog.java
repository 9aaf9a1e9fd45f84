/*
 * Shows a loading view whose image spins endlessly, plus an optional message. One shared instance
 * is handed out by getInstance and cleared again on dismiss. The rotation is built in the
 * constructor, the views are looked up in onCreate, which Dialog runs during the first show, and
 * show then starts the spin on the image. A message given to setMessage before the first show is
 * applied in onCreate, while showWithMessage sets and reveals the text after showing.
 */
package com.torderio.ap.vmo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.torderio.ap.vmo.R;

import javax.annotation.Nonnull;

/**
 * 加载loading
 */
public class ProgressLoadingDialog extends Dialog {

    /**
     * Cache behind getInstance. dismiss resets it to null, so the next getInstance call builds a
     * fresh dialog.
     */
    private static ProgressLoadingDialog mProgressLoadingDialog;
    private RotateAnimation mRotateAnimation;
    private String mMessage;
    private View loadingImage;
    private TextView tv_message;
    private Context context;

    public static ProgressLoadingDialog getInstance(Context context) {

        // A cached instance is returned only for the context it was built on. dismiss() clears the
        // cache, and a call with another context builds a dialog on the new context.
        if (mProgressLoadingDialog == null || mProgressLoadingDialog.context != context)
            mProgressLoadingDialog = new ProgressLoadingDialog(context);
        return mProgressLoadingDialog;
    }

    public ProgressLoadingDialog(Context context) {
        super(context, R.style.ProgressLoading);
        this.context = context;
        initAnimation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        loadingImage = findViewById(R.id.img_loading);
        tv_message = (TextView) findViewById(R.id.txt_message);

        if (!TextUtils.isEmpty(mMessage)) {
            tv_message.setText(mMessage);
        } else {
            tv_message.setVisibility(View.GONE);
        }
    }

    public ProgressLoadingDialog setMessage(String message) {
        mMessage = message;
        return this;
    }

    public void initAnimation() {
        // One turn from 0 to 360 degrees about the image's centre (0.5 of its width and height),
        // repeated forever at constant speed, one second per turn.
        mRotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        mRotateAnimation.setInterpolator(new LinearInterpolator());
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        mRotateAnimation.setFillAfter(true);
        mRotateAnimation.setDuration(1000);
    }

    @Override
    public void show() {
        super.show();
        // loadingImage is non-null here because super.show has already run onCreate on the first
        // show.
        loadingImage.startAnimation(mRotateAnimation);
    }

    public void showWithMessage(@Nonnull String message) {
        // show runs first so that onCreate has looked up tv_message. The text is then made visible
        // even if onCreate hid it for an empty message.
        show();
        tv_message.setText(message);
        tv_message.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismiss() {
        // loadingImage is null when the dialog was never shown, since the views are only looked up
        // in onCreate.
        if (loadingImage != null) {
            loadingImage.clearAnimation();
        }
        mProgressLoadingDialog = null;
        super.dismiss();
    }
}
