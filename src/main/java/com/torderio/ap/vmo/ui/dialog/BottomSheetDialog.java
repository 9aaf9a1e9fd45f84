/*
 * Wraps a caller's view in a full-screen transparent container inside a dialog, slides the content
 * in on show and out on cancel, and ignores taps while either animation runs. setContentView must
 * run before show or cancel, because both use container and contentView. The animating flag is
 * written by both animation listeners and read by onClick. A tap on the container cancels the
 * dialog when cancelable, and onBackPressed hands off to backListener if it is non-null.
 */
package com.torderio.ap.vmo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.torderio.vmo.cn.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BottomSheetDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private RelativeLayout container;
    private View contentView;

    private BackListener backListener;
    private boolean animating;

    /**
     * Copies the Dialog's cancelable setting so onClick can decide whether a tap on the container
     * closes the dialog; it defaults to true.
     */
    private boolean cancelable = true;

    public BottomSheetDialog(Context context) {
        super(context, R.style.PopCenterDialog);
        this.context = context;
    }

    @Override
    public void setContentView(View contentView) {
        // An outside touch makes Dialog call cancel(), and the override below turns that into the
        // animated exit.
        setCanceledOnTouchOutside(true);

        container = new RelativeLayout(context);

        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        int maskColor = Color.TRANSPARENT;
        container.setBackgroundColor(maskColor);

        container.setLayoutParams(containerParams);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // The content is centred in the full-screen container, so the container's empty area
        // receives the taps around it.
        container.addView(contentView, contentParams);

        this.contentView = contentView;

        container.setOnClickListener(this);
        // The content gets its own listener so it consumes taps on itself; otherwise those taps
        // would reach the container and cancel the dialog.
        this.contentView.setOnClickListener(this);

        super.setContentView(container);
    }

    @Override
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        super.setCancelable(cancelable);
    }

    @Override
    public void show() {
        // super.show runs first so the window exists. The container is made visible again because
        // the exit animation leaves it GONE.
        super.show();
        container.setVisibility(View.VISIBLE);

        Animation show = AnimationUtils.loadAnimation(context, R.anim.push_in_no_dur);

        contentView.startAnimation(show);


        show.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public void cancel() {
        dismissWithAnimation();
    }

    private void dismissWithAnimation(){
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.push_out_no_dur);
        contentView.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                container.setVisibility(View.GONE);
                animating = false;
                cancelDialog();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Reaches Dialog.cancel without going back through the overridden cancel, which would start
     * the exit animation again.
     */
    private void cancelDialog(){
        super.cancel();
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Taps during the in or out animation are dropped, so a second tap cannot start another
        // exit animation.
        if(animating) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        if(v == contentView){
            boolean cancelable = this.cancelable;
        }else if(v == container){
            // A tap on the container closes the dialog only while the dialog is cancelable.
            if(cancelable)
                this.cancel();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onBackPressed() {
        // The default path cancels through the overridden, animated cancel when the dialog is
        // cancelable.
        if(backListener == null){
            super.onBackPressed();
        }else{
            backListener.onBack();
        }
    }

    public interface BackListener {
        void onBack();
    }

}
