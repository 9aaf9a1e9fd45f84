/*
 * Shows toasts through one stored Context: plain short or long toasts from a string or a string
 * resource id, centred variants, a custom layout with an optional icon, and a large white text
 * toast. Only the latest toast from showLookCenterShortToast is kept in a field, so that one can
 * be cancelled or replaced. Every other toast is shown and never referenced again.
 */
package com.torderio.ap.vmo.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torderio.ap.vmo.R;

public class ToastPresenter {
    private final Context mContext;

    private Toast lookToast = null;

    public ToastPresenter(Context context) {
        mContext = context;
    }

    public void showShortToast(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    public void showShortToast(int textId) {
        Toast.makeText(mContext, textId, Toast.LENGTH_SHORT).show();
    }

    public void showLongToast(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_LONG).show();
    }

    public void showLongToast(int textId) {
        Toast.makeText(mContext, textId, Toast.LENGTH_LONG).show();
    }

    public void showCenterShortToast(String text) {
        Toast toast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER,0, 0);
        toast.show();
    }

    public void showCenterLongToast(String text) {
        Toast toast = Toast.makeText(mContext, text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER,0, 0);
        toast.show();
    }

    /**
     * Inflates toast_img_prompt and fills img_toast and txt_toast. A resId of 0 or less hides the
     * image and zeroes the text margins, so no gap is left where the icon was.
     */
    public void showMyCenterShortToast(int resId,String content) {
        Toast toast=new Toast(mContext);
        toast.setGravity(Gravity.CENTER, 0, 0);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View layout = inflater.inflate(R.layout.toast_img_prompt, null);
        ImageView imageView=(ImageView ) layout.findViewById(R.id.img_toast);
        TextView text=(TextView ) layout.findViewById(R.id.txt_toast);
        text.setText(content);
        if(resId > 0) {
            imageView.setImageResource(resId);
        }else{
            imageView.setVisibility(View.GONE);
            // This cast requires txt_toast to sit directly inside a LinearLayout in that layout.
            LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) text.getLayoutParams();
            params.setMargins(0,0,0,0);
            text.setLayoutParams(params);
        }
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public void showLookCenterShortToast(String content) {
        // Cancelling first means rapid calls replace the visible text instead of queueing one
        // toast after another.
        cancelLookToast();
        lookToast=new Toast(mContext);
        lookToast.setGravity(Gravity.CENTER, 0, 0);
        TextView textView = new TextView(mContext);
        textView.setTextColor(Color.WHITE);
        // setTextSize with a single argument uses scaled pixels, so 30 means 30sp.
        textView.setTextSize(30);
        textView.setText(content);
        lookToast.setView(textView);
        lookToast.setDuration(Toast.LENGTH_SHORT);
        lookToast.show();
    }

    public void showNoAppNameShortToast(String text) {
        Toast toast = Toast.makeText(mContext, null, Toast.LENGTH_SHORT);
        toast.setText(text);
        toast.show();
    }

    /**
     * Clearing the field after cancel makes a second call do nothing.
     */
    public void cancelLookToast() {
        if(lookToast != null){
            lookToast.cancel();
            lookToast = null;
        }
    }
}
