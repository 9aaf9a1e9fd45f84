/*
 * Shows what the makeup camera just produced, chosen by the type extra: a video is played from the
 * first path, while a photo or collage shows the with-makeup image decoded down near the screen
 * width. Saving a photo or collage forwards to MakeUpSaveActivity with the paths reordered to
 * with-makeup first. When that screen answers RESULT_OK this one finishes too. A video is copied
 * straight to storage instead. After onCreate filePaths is never null.
 */
package com.torderio.ap.vmo.ui.makeup;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.torderio.ap.vmo.BaseActivity;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.databinding.ActivityMakeUpShowBinding;
import com.torderio.ap.vmo.ui.dialog.ShareMakeUpDialog;
import com.torderio.ap.vmo.util.AppNavigator;
import com.torderio.ap.vmo.util.FileUtils;
import com.torderio.ap.vmo.util.Marco;
import com.torderio.ap.vmo.util.ScreenUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Shows what was just made: a photo from the makeup camera ("file_paths": without makeup, with
 * makeup), a collage (one path) or a video (type 3, one path). From here it is saved (the save
 * screen for photos and collages, the gallery for a video) or shared.
 */
public class MakeUpShowActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Type value under Marco.MAKE_UP_TYPE that switches the screen to the video player.
     */
    private static final int TYPE_VIDEO = 3;
    /**
     * Type value for a collage; it decides how many paths gotoSave forwards.
     */
    private static final int TYPE_COLLAGE = 4;
    /** The save screen's request code; it answers RESULT_OK when a new look is started. */
    private static final int REQUEST_SAVE = 274;

    private ActivityMakeUpShowBinding binding;
    private ArrayList<String> filePaths;
    private int makeUpType;
    /**
     * Kept as a plain Serializable and forwarded untouched; MakeUpSaveActivity casts it to a list.
     */
    private Serializable skuBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_make_up_show);
        Bundle extras = getIntent().getExtras();
        filePaths = extras == null ? null : extras.getStringArrayList("file_paths");
        if (filePaths == null) {
            filePaths = new ArrayList<>();
        }
        // Falls back to 2, the same default the save screen uses for "resourcesType".
        makeUpType = extras == null ? 2 : extras.getInt(Marco.MAKE_UP_TYPE, 2);
        skuBeans = extras == null ? null : extras.getSerializable("sku_ids");

        // In video mode only the video back and save buttons get listeners, so img_save and
        // img_share never fire here.
        if (makeUpType == TYPE_VIDEO) {
            binding.includePhotoShow.getRoot().setVisibility(View.GONE);
            binding.includeVideoShow.includeVideoShowAudio.getRoot().setVisibility(View.GONE);
            binding.includeVideoShow.imgVideoBack.setOnClickListener(this);
            binding.includeVideoShow.includeVideoShowSave.imgVideoSave.setOnClickListener(this);
            // An empty path list leaves the player idle rather than failing.
            if (!filePaths.isEmpty()) {
                binding.includeVideoShow.videoPlayer.startPlayWithTitle(filePaths.get(0), false, "");
            }
        } else {
            binding.includeVideoShow.fraVideo.setVisibility(View.GONE);
            // A null or empty path makes decode return null, so the image view stays empty.
            binding.includePhotoShow.imgResult.setImageBitmap(decode(resultPath()));
            binding.includePhotoShow.imgPhotoBack.setOnClickListener(this);
            binding.includePhotoShow.imgSave.setOnClickListener(this);
            binding.includePhotoShow.imgShare.setOnClickListener(this);
        }
    }

    /**
     * The image with makeup: the second path when there is one, else the only one.
     */
    private String resultPath() {
        // For example, ["raw.jpg", "made.jpg"] gives "made.jpg", ["raw.jpg", ""] gives "raw.jpg",
        // a one-path collage gives its only path, and an empty list gives null.
        if (filePaths.size() > 1 && !TextUtils.isEmpty(filePaths.get(1))) {
            return filePaths.get(1);
        }
        return filePaths.isEmpty() ? null : filePaths.get(0);
    }

    /**
     * Decoded at no more than about the screen's width.
     */
    private Bitmap decode(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // The first pass only fills outWidth without allocating pixels. For example, a
        // 4000-pixel-wide file on a 1080 screen checks 4000/2 = 2000 ≥ 1080, so inSampleSize
        // becomes 2. It then checks 4000/4 = 1000 < 1080 and stops, so the result is 2000 wide. An
        // unreadable file leaves outWidth negative, so the sample stays 1 and the second decode
        // returns null.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int screenWidth = ScreenUtils.getScreenWidth(this);
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= screenWidth) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_photo_back:
            case R.id.img_video_back:
                finish();
                break;
            case R.id.img_save:
                gotoSave();
                break;
            case R.id.img_share:
                // The dialog gets the with-makeup image, the same one on screen.
                new ShareMakeUpDialog(this, resultPath()).show();
                break;
            case R.id.img_video_save:
                saveVideo();
                break;
            default:
                break;
        }
    }

    /**
     * The save screen takes the image with makeup first and the one without second; a collage is
     * one image.
     */
    private void gotoSave() {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(resultPath());
        // A collage forwards one image even if more paths came in.
        if (makeUpType != TYPE_COLLAGE && filePaths.size() > 1) {
            paths.add(filePaths.get(0));
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("file_paths", paths);
        if (skuBeans != null) {
            bundle.putSerializable("sku_ids", skuBeans);
        }
        // The save screen reads this key to choose between the collage and the after/before
        // layouts and to set its tracking mode.
        bundle.putInt("resourcesType", makeUpType);
        AppNavigator.gotoMakeUpSaveActivity(this, bundle, REQUEST_SAVE);
    }

    /**
     * An empty list returns with no toast; unlike the photo save, no tracking click is sent.
     */
    private void saveVideo() {
        if (filePaths.isEmpty()) {
            return;
        }
        try {
            File saved = FileUtils.copyFileFromFile(filePaths.get(0), 2);
            mToastPresenter.showShortToast(saved != null ? R.string.saved : R.string.save_pic_fail);
        } catch (IOException e) {
            mToastPresenter.showShortToast(R.string.save_pic_fail);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK closes this screen; a plain back from the save screen leaves it open.
        if (requestCode == REQUEST_SAVE && resultCode == RESULT_OK) {
            finish();
        }
    }
}
