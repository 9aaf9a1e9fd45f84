/*
 * Shows one item in a full-size PreviewItemVIew, and the check button toggles it in and out of the
 * shared PSManager selection, refreshing the icon and the count after each press. The limit only
 * blocks adding: when the selection is full, pressing the check on an unselected item shows an
 * alert instead. Done finishes with RESULT_OK when anything is selected, which
 * ImageSelectorActivity passes straight on; leaving any other way lets that screen re-read
 * PSManager. The preview's video is released in onDestroy.
 */
package com.teltator.photoselector.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teltator.photoselector.R;
import com.teltator.photoselector.base.PSBaseActivity;
import com.teltator.photoselector.core.PSManager;
import com.teltator.photoselector.entity.PSPhotoEntity;
import com.teltator.photoselector.view.PreviewItemVIew;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import de.keyboardsurfer.android.widget.crouton.Crouton;

/**
 * 预览一张照片或一段视频 (Intent 参数 KEY_PHOTO), 底部的勾选按钮把它加入或移出 PSManager 的选择
 * (最多 KEY_MAX_SELECTED_SIZE 个). 点完成以 RESULT_OK 返回.
 * 勾选按钮的点击监听是嵌套类 CheckClickListener.
 */
public class PSPreviewActivity extends PSBaseActivity {

    public static final String KEY_PHOTO = "KEY_PHOTO";

    private PSPhotoEntity photo;
    private int maxSelectedSize;
    private TextView checkView;
    private PreviewItemVIew previewView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ps_preview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The item comes from the extra, so its selection state is always checked through
        // PSManager rather than through the object's own flag.
        photo = (PSPhotoEntity) getIntent().getSerializableExtra(KEY_PHOTO);
        maxSelectedSize = getIntent().getIntExtra(ImageSelectorActivity.KEY_MAX_SELECTED_SIZE, 1);
        previewView = new PreviewItemVIew(this);
        previewView.bind(photo, 0, null);
        ((FrameLayout) findViewById(R.id.preview_container)).addView(previewView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        checkView = (TextView) findViewById(R.id.chk_photo);
        // The listener is a static nested class holding this activity, wired here once the view
        // exists.
        checkView.setOnClickListener(new CheckClickListener(this));
        updateViews();
    }

    /** 勾选按钮: 选中时移出选择, 否则在没超过上限时加入 */
    void handleClick() {
        PSManager manager = PSManager.getInstance();
        // Above zero means the item is already selected, and removing never checks the limit. With
        // a limit of 3 and 3 selected, tapping a selected item removes it, while tapping an
        // unselected one shows the alert.
        if (manager.contain(photo) > 0) {
            manager.remove(photo);
        } else if (manager.getPhotos().size() < maxSelectedSize) {
            manager.addPhoto(photo);
        } else {
            Crouton.makeText(this, getString(R.string.ps_max_select_tips, maxSelectedSize), CROUTON_ALERT).show();
        }
        updateViews();
    }

    private void updateViews() {
        // Both the icon and the count are read fresh from PSManager after every change.
        boolean checked = PSManager.getInstance().contain(photo) > 0;
        checkView.setBackgroundResource(checked ? R.mipmap.icon_checked : R.mipmap.icon_unchecked);
        mSelectCount.setText(getString(R.string.ps_select_done, PSManager.getInstance().getPhotos().size(), maxSelectedSize));
    }

    @Override
    protected void onRightButtonPressed() {
        if (PSManager.getInstance().getPhotos().isEmpty()) {
            return;
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy, so the video is released last.
        previewView.releaseVideo();
    }

    @NBSInstrumented
    static class CheckClickListener implements View.OnClickListener {
        /**
         * Set once by the constructor; each click calls back into this activity's handleClick.
         */
        final PSPreviewActivity activity;


        CheckClickListener(PSPreviewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // The enter and exit calls wrap the handler so the instrumentation agent records the whole
            // click; keep them paired around any new code.
            NBSActionInstrumentation.onClickEventEnter(view, this);
            this.activity.handleClick();
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
