/*
 * Fills a collage screen from the photo selector's current photos. Each photo's path is replaced
 * by the one normalizeImageOrientation returns, then template 1 is applied. The template
 * thumbnails switch the layout. Save hands the written file to the photo show screen.
 * collageImgPath is the only state kept between taps: a template change clears it, and each save
 * passes it to the helper and stores what comes back.
 */
package com.torderio.ap.vmo.ui.collage;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.torderio.ap.vmo.BaseActivity;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.databinding.ActivityCollageBinding;
import com.torderio.ap.vmo.presenter.collage.CollageLayoutHelper;
import com.torderio.ap.vmo.util.AppNavigator;
import com.torderio.ap.vmo.util.Marco;
import com.teltator.photoselector.core.PSManager;
import com.teltator.photoselector.entity.PSPhotoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the two photos chosen in the album (PSManager's selection) into a collage template, upright
 * as their EXIF says; Save writes the collage to the gallery and shows it in MakeUpShowActivity.
 */
public class CollageActivity extends BaseActivity implements View.OnClickListener {

    /** The makeup screens' resource type of a collage. */
    private static final int TYPE_COLLAGE = 4;

    /**
     * Created in onCreate and used through the helper for every layout and save.
     */
    private ActivityCollageBinding binding;
    private CollageLayoutHelper layoutHelper;
    /**
     * The path from the last save of the current layout, or null when none has been saved since
     * the last template change.
     */
    private String collageImgPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_collage);
        setActionBar((ViewGroup) binding.layoutActionBar);
        setPageTitle(R.string.collage_title);
        setLeftButton1(null, getString(R.string.back), v -> finish());
        setRightButton1(null, getString(R.string.save), v -> saveCollage());

        // The helper is built before the loop so that its orientation method can rewrite each
        // path.
        List<PSPhotoEntity> photos = PSManager.getInstance().copyPhotos();
        layoutHelper = new CollageLayoutHelper(this, binding, photos);
        for (PSPhotoEntity photo : photos) {
            photo.setPath(layoutHelper.normalizeImageOrientation(this, photo.getPath()));
        }
        // Called only after the loop, so the first layout is built once every path has been
        // rewritten.
        layoutHelper.applyTemplate(1);

        binding.imgTemplate1.setOnClickListener(this);
        binding.imgTemplate2.setOnClickListener(this);
        binding.imgTemplate3.setOnClickListener(this);
        binding.imgTemplate4.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other view id, including img_template_1, falls to the default and gives template 1.
        int template;
        switch (v.getId()) {
            case R.id.img_template_2:
                template = 2;
                break;
            case R.id.img_template_3:
                template = 3;
                break;
            case R.id.img_template_4:
                template = 4;
                break;
            default:
                template = 1;
                break;
        }
        // A new layout is saved anew.
        collageImgPath = null;
        layoutHelper.applyTemplate(template);
    }

    /**
     * Saving the same layout again shows the file already written.
     */
    private void saveCollage() {
        // A null result ends the save here without navigating; otherwise the stored path is reused
        // by the next save of this layout.
        collageImgPath = layoutHelper.saveCollageImage(collageImgPath);
        if (collageImgPath == null) {
            return;
        }
        ArrayList<String> filePaths = new ArrayList<>();
        filePaths.add(collageImgPath);
        Bundle bundle = new Bundle();
        // A one-item list under file_paths, plus TYPE_COLLAGE under Marco.MAKE_UP_TYPE.
        bundle.putStringArrayList("file_paths", filePaths);
        bundle.putInt(Marco.MAKE_UP_TYPE, TYPE_COLLAGE);
        AppNavigator.gotoPhotoShowActivity(this, bundle);
    }
}
