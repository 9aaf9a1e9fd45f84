/*
 * Shows the pictures passed as a ResourcesBean list under "post_photo" in a ViewPager, one
 * zoomable PhotoView a page, starting at "post_photo_index" (default 0). A label shows the page
 * number and the total, and a tap on a picture finishes the activity.
 */
package com.torderio.ap.vmo.ui.trending;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.torderio.ap.vmo.BaseActivity;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.databinding.ActivityPreviewPostPhotoBinding;
import com.torderio.ap.vmo.model.trending.ResourcesBean;
import com.torderio.ap.vmo.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * An article's pictures full screen, one a page, zoomable, starting at the tapped one
 * (TrendingDetailView: post_photo, post_photo_index). A tap closes it.
 */
public class PreviewPostPhotoActivity extends BaseActivity {

    private ActivityPreviewPostPhotoBinding binding;
    private List<ResourcesBean> photos;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_preview_post_photo);

        // A missing extra becomes an empty list, so the pager has zero pages and the label still
        // has a size to show.
        photos = (List<ResourcesBean>) getIntent().getSerializableExtra("post_photo");
        if (photos == null) {
            photos = new ArrayList<>();
        }
        int index = getIntent().getIntExtra("post_photo_index", 0);

        binding.vpPhoto.setAdapter(new PhotoAdapter());
        binding.vpPhoto.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Jumps without animation; the label is set directly on the next line, so the start page
        // gets it without relying on the listener.
        binding.vpPhoto.setCurrentItem(index, false);
        showIndex(index);
    }

    private void showIndex(int position) {
        // One-based for display: position 2 in a list of 5 shows 3 and 5.
        binding.tvIndex.setText(getString(R.string.photo_index, position + 1, photos.size()));
    }

    private class PhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the PhotoView itself as the page key, so identity is the
            // match.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A fresh view is built for each page and is removed again in destroyItem, so views
            // are not reused.
            PhotoView photo = new PhotoView(PreviewPostPhotoActivity.this);
            GlideUtil.loadImage(photos.get(position).getUri(), R.mipmap.photo, GlideUtil.FIT_CENTER, photo);
            photo.setOnViewTapListener((view, x, y) -> finish());
            container.addView(photo, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photo;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
