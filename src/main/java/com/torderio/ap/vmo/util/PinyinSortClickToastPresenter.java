/*
 * Shows Android toasts for one Context: plain system toasts at the default or centred position,
 * and one custom-layout toast that is built once and reused, with only its text replaced on later
 * calls.
 */
package com.torderio.ap.vmo.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torderio.ap.vmo.R;

/**
 * Toast提示辅助类
 */
public class PinyinSortClickToastPresenter {
    /**
     * Context used for every toast and for inflating the custom layout; the presenter keeps it for
     * as long as it lives.
     */
    private final Context mContext;

    public PinyinSortClickToastPresenter(Context context) {
        mContext = context;
    }

    /**
     * 短时间显示Toast
     */
    public void showShortToast(String info) {
        Toast.makeText(mContext, info, Toast.LENGTH_SHORT).show();
    }

    /**
     * 短时间显示Toast
     */
    public void showShortToast(int resId) {
        Toast.makeText(mContext, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 长时间显示Toast
     */
    public void showLongToast(String info) {
        Toast.makeText(mContext, info, Toast.LENGTH_LONG).show();
    }

    /**
     * 长时间显示Toast
     */
    public void showLongToast(int resId) {
        Toast.makeText(mContext, resId, Toast.LENGTH_LONG).show();
    }

    /**
     * 短时间显示Toast
     */
    public void showCenterShortToast(String message) {
        Toast toast = Toast.makeText(mContext, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 长时间显示Toast
     */
    public void showCenterLongToast(String message) {
        Toast toast = Toast.makeText(mContext, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Created by the first showMyCenterShortToast call and kept with textView, so later calls
     * reuse the same toast instead of building another.
     */
    private Toast toast;
    private TextView textView;

    /**
     * 短时间中间显示Toast
     */
    public void showMyCenterShortToast(String message) {
        // The first call builds the view and sets the centre gravity and short duration once;
        // later calls only change the text before showing again.
        if (toast == null) {
            toast = new Toast(mContext);
            toast.setGravity(Gravity.CENTER, 0, 0);
            // Inflated with a null parent, so any layout params on the XML root are not applied.
            View toastRoot = LayoutInflater.from(mContext).inflate(R.layout.toast_pinyin_sort_click, null);
            textView = toastRoot.findViewById(R.id.txt_toast);
            textView.setText(message);
            toast.setView(toastRoot);
            toast.setDuration(Toast.LENGTH_SHORT);
        } else {
            textView.setText(message);
        }
        toast.show();
    }
}
