/*
 * Shows a modal spinner with an optional message. The constructor builds the rotation, onCreate
 * binds the views and applies the message, and show starts the spin. setMessage only takes effect
 * if called before the first show, because onCreate reads the message once; after that,
 * showMessage can change the text. dismiss stops the spin before closing the dialog.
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

import com.torderio.vmo.cn.R;

import javax.annotation.Nonnull;

public class LoadingDialog extends Dialog {

    private static LoadingDialog instance;
    private Context context;
    private RotateAnimation rotateAnimation;
    private View loadingView;
    private TextView messageView;
    /**
     * Read only in onCreate; a null or empty value hides the message view.
     */
    private String message;


    public LoadingDialog(Context context){
        super(context, R.style.ProgressLoading);
        this.context = context;
        initAnimation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);

        loadingView = findViewById(R.id.img_loading);
        messageView = (TextView)findViewById(R.id.txt_message);

        if(!TextUtils.isEmpty(message)){
            messageView.setText(message);
        }else {
            messageView.setVisibility(View.GONE);
        }
    }
    /**
     * Returns this so calls can be chained, e.g. new LoadingDialog(ctx).setMessage(text).show().
     */
    public LoadingDialog setMessage(String message){
        this.message = message;
        return this;
    }
    public void initAnimation(){
        // Pivots of 0.5 relative to self spin the view about its own centre. It makes one full
        // turn per 1000 ms, repeating forever at constant speed.
        rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(1000);
    }

    @Override
    public void show() {
        // The first super.show triggers onCreate, so loadingView is bound before it is used here.
        super.show();
        loadingView.startAnimation(rotateAnimation);
    }
    public void showMessage(@Nonnull String message){
        // show runs first so onCreate has bound messageView. The view is then made visible because
        // onCreate hides it when no message was set.
        show();
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismiss() {
        // loadingView is null if the dialog was never shown, hence the check.
        if(loadingView != null) loadingView.clearAnimation();
        instance = null;
        super.dismiss();
    }
}
