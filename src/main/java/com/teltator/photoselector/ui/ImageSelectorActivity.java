/*
 * Shows the chosen media kind from the MediaStore in a four-column grid and keeps the selection in
 * the shared PSManager singleton rather than in the activity. A check change reported by a cell
 * updates PSManager and redraws every cell. A photo click opens PSPreviewActivity for that item,
 * and on return the grid's checked flags and indexes are read back from PSManager. The done button
 * finishes with RESULT_OK only when something is selected; the result carries no data, so the
 * caller reads the selection from PSManager.
 */
package com.teltator.photoselector.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.teltator.photoselector.R;
import com.teltator.photoselector.base.BaseListAdapter;
import com.teltator.photoselector.base.BaseViewHolder;
import com.teltator.photoselector.base.PSBaseActivity;
import com.teltator.photoselector.core.PSManager;
import com.teltator.photoselector.core.PhotoDomain;
import com.teltator.photoselector.entity.PSPhotoEntity;
import com.teltator.photoselector.view.PhotoItemView;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.util.List;

/**
 * 从 MediaStore 选择照片或视频. Intent 参数: KEY_MAX_SELECTED_SIZE 最多选几个 (默认 1),
 * SELECT_TYPE 1 照片, 2 视频, 4 照片和视频 (默认 1).
 * 选中的项在 PSManager 里; 点完成后以 RESULT_OK 返回.
 */
public class ImageSelectorActivity extends PSBaseActivity implements PhotoItemView.OnPhotoActionListener {

    public static final String KEY_MAX_SELECTED_SIZE = "KEY_MAX_SELECTED_SIZE";
    public static final String SELECT_TYPE = "SELECT_TYPE";
    private static final int REQUEST_PREVIEW = 100;

    private int maxSelectedSize;
    private int selectType;
    private PhotoAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_selector;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both extras are read before super.onCreate; missing extras mean one item and photos.
        maxSelectedSize = getIntent().getIntExtra(KEY_MAX_SELECTED_SIZE, 1);
        selectType = getIntent().getIntExtra(SELECT_TYPE, 1);
        super.onCreate(savedInstanceState);
        // Only type 2 gets the video title; type 4, photos and videos, is shown as all photos.
        mTxtTitle.setText(selectType == 2 ? R.string.all_videos : R.string.all_photos);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_photos);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new PhotoAdapter();
        recyclerView.setAdapter(adapter);
        // The MediaStore query runs here on the main thread before the grid fills.
        List<PSPhotoEntity> items = new PhotoDomain(this, selectType).getItems();
        adapter.setData(items);
        // The count comes from PSManager, not from the loaded items.
        updateSelectCount();
    }

    private void updateSelectCount() {
        mSelectCount.setText(getString(R.string.ps_select_done, PSManager.getInstance().getPhotos().size(), maxSelectedSize));
    }

    @Override
    protected void onRightButtonPressed() {
        // With nothing selected, the button does nothing.
        if (PSManager.getInstance().getPhotos().isEmpty()) {
            return;
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PREVIEW) {
            return;
        }
        // Done pressed inside the preview ends this screen too, so the caller gets RESULT_OK in
        // one step.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        // 预览里可能改了选择: 按 PSManager 重新标记
        for (PSPhotoEntity item : adapter.getData()) {
            int index = PSManager.getInstance().contain(item);
            // Only a value from contain above zero counts as checked, and the same value is stored
            // as the item's index.
            item.setChecked(index > 0);
            item.setIndex(index);
        }
        adapter.notifyDataSetChanged();
        updateSelectCount();
    }

    // --------------- PhotoItemView 的回调 ---------------

    @Override
    public void onPhotoClick(PSPhotoEntity imageBean, int position) {
        // The item goes to the preview as an extra together with the limit, so the preview applies
        // the same maximum.
        Intent intent = new Intent(this, PSPreviewActivity.class);
        intent.putExtra(PSPreviewActivity.KEY_PHOTO, imageBean);
        intent.putExtra(KEY_MAX_SELECTED_SIZE, maxSelectedSize);
        startActivityForResult(intent, REQUEST_PREVIEW);
    }

    @Override
    public void onCheckChanged(PSPhotoEntity imageBean, PhotoItemView photoItemView) {
        // The item's checked flag decides whether it is added to or removed from PSManager.
        if (imageBean.isChecked()) {
            PSManager.getInstance().addPhoto(imageBean);
        } else {
            PSManager.getInstance().remove(imageBean);
        }
        // 序号变了, 重画所有格子
        adapter.notifyDataSetChanged();
        updateSelectCount();
    }

    @Override
    public int getMaxSelectCount() {
        // The limit handed to each PhotoItemView through the listener interface.
        return maxSelectedSize;
    }

    @Override
    public void onMaxSelectReached() {
        // Alerts with the limit filled into the message.
        Crouton.makeText(this, getString(R.string.ps_max_select_tips, maxSelectedSize), CROUTON_ALERT).show();
    }

    @Override
    public void onVideoLimitReached() {
        // Alert with a fixed message; no limit value is passed in.
        Crouton.makeText(this, getString(R.string.ps_video_invalid_tips), CROUTON_ALERT).show();
    }

    @Override
    public void onCameraClick() {
        // 列表里没有拍照的格子
    }

    /**
     * Rows are PhotoItemView cells, each bound with this activity as its listener, so all check
     * and click events come back to the methods above.
     */
    private class PhotoAdapter extends BaseListAdapter<PSPhotoEntity> {

        PhotoAdapter() {
            super(ImageSelectorActivity.this);
        }

        @Override
        public View createItemView(int viewType) {
            return new PhotoItemView(context);
        }

        @Override
        public BaseViewHolder createViewHolder(int viewType, View itemView) {
            return new BaseViewHolder(itemView);
        }

        @Override
        public void bindViewHolder(int position, BaseViewHolder holder, PSPhotoEntity item) {
            ((PhotoItemView) holder.itemView).bind(item, position, ImageSelectorActivity.this, selectType, (byte) 0);
        }
    }
}
