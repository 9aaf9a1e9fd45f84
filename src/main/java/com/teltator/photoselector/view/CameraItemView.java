/*
 * Header cell that inflates camera_item and sends a tap anywhere on it to the listener's
 * onCameraClick, reusing PhotoItemView's listener interface; taps before setData do nothing, since
 * the listener is null-checked.
 */
package com.teltator.photoselector.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.teltator.photoselector.R;

/**
 * 点击打开相机的头
 */
public class CameraItemView extends LinearLayout {

    public CameraItemView(Context context) {
        super(context);
        inflate(context, R.layout.camera_item, this);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The enter and exit calls bracket the handler for the click instrumentation.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (listener != null) {
                    listener.onCameraClick();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    // --------------- 图片点击事件 ---------------

    private PhotoItemView.OnPhotoActionListener listener;

    /**
     * Of the listener's callbacks, only onCameraClick is used by this view.
     */
    public void setData(PhotoItemView.OnPhotoActionListener listener) {
        this.listener = listener;
    }
}
