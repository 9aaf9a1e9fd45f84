/*
 * Square grid cell for one photo or video entity, or a camera tile when the path is FLAG_CAMERA.
 * bind stores the entity, position, listener, selectMode and sourceType, syncs the check mark,
 * shows a duration badge for videos and loads the thumbnail. Taps on the image go to the listener
 * as a camera or photo click; taps on the check area toggle selection, subject to a video-duration
 * rule and the listener's max count. bind must run before any click or setSelected takes effect.
 */
package com.teltator.photoselector.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.teltator.photoselector.R;
import com.teltator.photoselector.entity.PSPhotoEntity;
import com.teltator.photoselector.core.PSManager;

/**
 * 显示图片和点击事件
 */
@NBSInstrumented
public class PhotoItemView extends LinearLayout implements View.OnClickListener {
    private OnPhotoActionListener listener;
    private PSPhotoEntity photo;
    private int position;
    private Context context;
    // --------------- 控件 ---------------
    private ImageView photoImage;
    private View maskView;
    public TextView checkView;
    private final LinearLayout checkLayout;
    private TextView sizeView;
    private ImageView videoIcon;
    private int selectMode;
    private TextView cameraText;
    /**
     * Compared only in loadImage, where 1 hides the check area in selectMode 1.
     */
    private byte sourceType;

    public PhotoItemView(Context context) {
        super(context);
        this.context = context;
        // 加载布局并查找控件
        inflate(context, R.layout.photo_item, this);
        photoImage = (ImageView) findViewById(R.id.img_photo);
        maskView = findViewById(R.id.photo_mask);
        checkView = (TextView) findViewById(R.id.chk_photo);
        checkLayout = (LinearLayout) findViewById(R.id.ll_chk_photo);
        sizeView = (TextView) findViewById(R.id.txt_size);
        videoIcon = (ImageView) findViewById(R.id.img_video);
        cameraText = (TextView) findViewById(R.id.txt_camera);

        photoImage.setOnClickListener(this);
        checkLayout.setOnClickListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize gives the spec size, or 0 when unspecified; the super call then measures
        // children and this layout with an exact width-by-width spec, e.g. width 270 makes the
        // cell 270 by 270 whatever height was offered.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

        int width = getMeasuredWidth();

        // 以宽度为边长，保持正方形
        int childSize = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);

        super.onMeasure(childSize, childSize);
    }

    // --------------- 图片点击事件 ---------------

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.img_photo) {
            // Neither listener nor photo is null-checked here, so both must come from bind first.
            if (photo.getPath() != null && photo.getPath().equals("FLAG_CAMERA")) {
                listener.onCameraClick();
            } else {
                listener.onPhotoClick(photo, position);
            }
        } else if (v.getId() == R.id.ll_chk_photo) {

            // 视频模式下时长无效的视频不能选中
            if (selectMode == 2 && photo.getDuration() <= 0) {

                listener.onVideoLimitReached();
                // The early return must also close the instrumentation bracket opened above.
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            // && binds tighter than ||, so a toggle is allowed when the mode is neither 1 nor 4,
            // the PSManager photo list is below the max, or the photo is already checked; e.g.
            // mode 1, max 9, 9 selected: an unchecked photo hits the limit, a checked one can
            // still be unchecked.
            if (selectMode != 1 && selectMode !=4 || PSManager.getInstance().getPhotos().size() < listener.getMaxSelectCount() || photo.isChecked()) {
                setSelected(!photo.isChecked());
                listener.onCheckChanged(photo, this);

            } else {
                listener.onMaxSelectReached();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    // --------------- 显示和隐藏图片选中 ---------------

    @Override
    public void setSelected(boolean selected) {

        // Overrides View.setSelected without calling super; before bind it does nothing.
        if (photo == null) {
            return;
        }
        maskView.setVisibility(View.GONE);
        photo.setChecked(selected);
        updateCheckView(checkView, selected);

    }

    // --------------- 数据绑定 ---------------
    public void bind(PSPhotoEntity item, int position, OnPhotoActionListener listener, int selectMode, byte sourceType) {
        photo = item;
        this.position = position;
        this.listener = listener;
        this.selectMode = selectMode;
        this.sourceType = sourceType;
        // Must follow the listener assignment, since updateCheckView calls
        // listener.getMaxSelectCount().
        setSelected(item.isChecked());
        if (item.getPhotoType() == 2) {// 视频项显示时长
            sizeView.setVisibility(View.VISIBLE);
            sizeView.setText(formatDuration(item.getDuration()));
            videoIcon.setVisibility(View.VISIBLE);
        } else {
            videoIcon.setVisibility(View.GONE);
            sizeView.setVisibility(View.GONE);
        }
        loadImage(item.getPath());
    }

    private void loadImage(String path) {
        // A null or empty path skips all tile setup, but the VMO check below still runs.
        if (!TextUtils.isEmpty(path)) {
            if (path.equals("FLAG_CAMERA")) {
                cameraText.setVisibility(VISIBLE);
                if (selectMode == 2) {
                    cameraText.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.iconfont_video), null, null);
                    cameraText.setText("拍视频");
                } else {
                    cameraText.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.iconfont_paizhao), null, null);
                    cameraText.setText("拍照");
                }
                photoImage.setVisibility(View.GONE);
                checkLayout.setVisibility(View.GONE);
                sizeView.setVisibility(GONE);
                videoIcon.setVisibility(GONE);
            } else {
                photoImage.setVisibility(VISIBLE);
                cameraText.setVisibility(GONE);

                if (path.toLowerCase().endsWith("gif")) {
                    Glide.with(getContext()).load("file://" + path).asGif().placeholder(R.drawable.icon_photo_default)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(photoImage);
                } else {
                    Glide.with(getContext()).load("file://" + path).placeholder(R.drawable.icon_photo_default).centerCrop().into(photoImage);
                }

            }

            // Check-area visibility by mode: in 2 it shows only when checked; in 1 it hides for
            // sourceType 1 and otherwise shows except on the camera tile, which stays hidden from
            // the branch above; other modes keep the earlier state.
            if (selectMode == 2) {
                if (photo.isChecked() == false) {
                    checkLayout.setVisibility(GONE);
                } else {
                    checkLayout.setVisibility(VISIBLE);
                }
            } else if (selectMode == 1) {
                if (sourceType == 1) {
                    checkLayout.setVisibility(GONE);
                } else if (!photo.getPath().equals("FLAG_CAMERA")) {
                    checkLayout.setVisibility(VISIBLE);
                }
            }
        }

        if (photo.isVMOAlbums()) {
            // This runs after any path-based load, so the resource image wins for VMO entries.
            Glide.with(getContext()).load(Integer.valueOf(photo.getVmoResId())).placeholder(R.drawable.icon_photo_default).centerCrop().into(photoImage);
        }


    }

    /**
     * Callbacks the host supplies; getMaxSelectCount is queried on each check-mark update and each
     * selection attempt in modes 1 and 4.
     */
    public interface OnPhotoActionListener {
        void onPhotoClick(PSPhotoEntity imageBean, int position);

        void onCheckChanged(PSPhotoEntity imageBean, PhotoItemView photoItemView);

        int getMaxSelectCount();

        void onMaxSelectReached();

        void onVideoLimitReached();

        void onCameraClick();
    }

    private void updateCheckView(TextView checkView, boolean isChecked) {
        if (checkView == null) {
            return;
        }
        // With a max above 1 the check shows the photo's index number on the themed icon; a
        // single-pick limit shows the plain icon with no text.
        int resId;
        // 如果超过一张就显示序号
        if (listener.getMaxSelectCount() > 1) {
            resId = isChecked ? R.mipmap.icon_checked_theme : R.mipmap.icon_unchecked;
            checkView.setText(isChecked ? photo.getIndex() + "" : "");
        } else {
            resId = isChecked ? R.mipmap.icon_checked : R.mipmap.icon_unchecked;
            checkView.setText("");
        }

        if (selectMode == 2) {// 单张视频变化
            if (isChecked) {
                checkLayout.setVisibility(VISIBLE);
                this.checkView.setBackgroundResource(R.mipmap.icon_checked);
            } else {
                checkLayout.setVisibility(GONE);
            }
        } else {
            checkLayout.setVisibility(VISIBLE);
        }

        // The final background is always resId, set after the mode-specific branch.
        checkView.setBackgroundResource(resId);
    }

    public static String formatDuration(int duration) {
        // Values over 60 split into whole sixties and an unpadded remainder: 125 gives 2'5'',
        // while 60 stays 60''.
        if (duration > 60) {
            return duration / 60 + "'" + duration % 60 + "''";
        } else {
            return duration + "''";
        }
    }


}
