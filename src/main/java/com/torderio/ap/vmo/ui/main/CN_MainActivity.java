/*
 * Builds the home screen and starts its background work. onCreate wires the five tiles to onClick
 * and shows the banners saved in the database at once. It then creates and refreshes
 * HomeDataPresenter, starts the makeup SDK, and starts the device registration through the
 * permissions dispatcher. onClick sends one tracking event per tile before navigating. initBanner
 * replaces the pager's adapter with a new BannerAdapter around the list it is given, and onDestroy
 * releases the presenter created in onCreate.
 */
package com.torderio.ap.vmo.ui.main;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torderio.ap.vmo.BaseActivity;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.databinding.ActivityCnMainBinding;
import com.torderio.ap.vmo.db.DbManager;
import com.torderio.ap.vmo.http.error.SurveyDialog;
import com.torderio.ap.vmo.http.splunktrack.HttpTraceApi;
import com.torderio.ap.vmo.http.splunktrack.TrackConstants;
import com.torderio.ap.vmo.makeup.presenter.MakeupSdkInitializer;
import com.torderio.ap.vmo.model.dashboard.AdsBean;
import com.torderio.ap.vmo.model.dashboard.AdsBean_Table;
import com.torderio.ap.vmo.presenter.HomeDataPresenter;
import com.torderio.ap.vmo.ui.album.AlbumConstants;
import com.torderio.ap.vmo.util.AdsClickUtil;
import com.torderio.ap.vmo.util.AppNavigator;
import com.torderio.ap.vmo.util.DeviceUtil;
import com.torderio.ap.vmo.util.GlideUtil;
import com.torderio.ap.vmo.util.Marco;

import java.util.List;

/**
 * The home screen: banners, the five tiles, and the work that starts with it (ads and the SKU sync
 * through HomeDataPresenter, the makeup SDK and its looks through MakeupSdkInitializer, device
 * registration, the survey).
 */
public class CN_MainActivity extends BaseActivity implements View.OnClickListener {

    private ActivityCnMainBinding binding;
    private HomeDataPresenter homeDataPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is set before any view is touched, since every later step reads its views
        // from it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cn_main);
        setActionBar((ViewGroup) binding.layoutActionBar);
        setPageTitle(R.string.app_name);
        binding.tvPhotoMakeup.setOnClickListener(this);
        binding.tvHotProducts.setOnClickListener(this);
        binding.tvCollage.setOnClickListener(this);
        binding.tvTrending.setOnClickListener(this);
        binding.tvMyProfile.setOnClickListener(this);

        // The banners stored last time show until the fresh ones arrive.
        List<AdsBean> storedAds = DbManager.getInstance().queryList2(AdsBean.class, AdsBean_Table.position.eq("HOMEPAGE"));
        // A null or empty result sets no adapter, so the pager stays empty until initBanner is
        // called.
        if (storedAds != null && !storedAds.isEmpty()) {
            initBanner(storedAds);
        }
        homeDataPresenter = new HomeDataPresenter(this);
        // The presenter is created and refreshed before the SDK starts, so the callback on the
        // next line always finds the field set.
        homeDataPresenter.refreshAll();
        // The presenter's ready flag is set to true only through this callback from the
        // initializer.
        new MakeupSdkInitializer(this).initialize(() -> homeDataPresenter.setReady(true));
        // The call goes through the permissions dispatcher rather than straight to initDeviceId,
        // and its permission answer is passed back to it from onRequestPermissionsResult.
        CN_MainActivityPermissionsDispatcher.initDeviceIdWithCheck(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the foreground, not only after creation, so the survey
        // check repeats each time; network comes from BaseActivity.
        SurveyDialog.showSurveyIfNeeded(this, network);
    }

    @Override
    protected void onDestroy() {
        // homeDataPresenter is always assigned in onCreate, so it is non-null here, and it is
        // released before super.onDestroy.
        homeDataPresenter.release();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is forwarded so the dispatcher can complete the request started in onCreate;
        // only requestCode and grantResults are passed on.
        CN_MainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Registers the device, or refreshes its registration, as the splash does: the answer's update
     * prompt then opens here too, where a version that may no longer be used stays blocked.
     */
    void initDeviceId() {
        DeviceUtil.instance(getApplicationContext()).initDeviceId();
    }

    public void initBanner(List<AdsBean> ads) {
        // The anonymous subclass fills in trackClick, reporting the tapped ad's target as a
        // home-page banner click.
        binding.vpBanner.setAdapter(new BannerAdapter(this, ads) {
            @Override
            protected void trackClick(String target) {
                HttpTraceApi.getInstance().clickHomePageBanner(target);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every tile logs its own HOMEPAGE_CLICK constant before navigating, and any other id
        // falls through and does nothing.
        switch (v.getId()) {
            case R.id.tv_photo_makeup:
                HttpTraceApi.getInstance().homePageClickBaseTrack(TrackConstants.HOMEPAGE_CLICK_PHOTOMAKEUP);
                // Photo makeup and collage both open the album list with CHOOSE_PHOTO_RESULT but
                // differ in album type (ALBUM_MAKE_UP vs ALBUM_PUZZLE) and in navigator entry.
                AppNavigator.gotoAlbumListActivityFromHome(this, AlbumConstants.ALBUM_MAKE_UP, Marco.CHOOSE_PHOTO_RESULT);
                break;
            case R.id.tv_hot_products:
                HttpTraceApi.getInstance().homePageClickBaseTrack(TrackConstants.HOMEPAGE_CLICK_HOTPRODUCTS);
                AppNavigator.gotoRecommendationActivity(this, null);
                break;
            case R.id.tv_collage:
                HttpTraceApi.getInstance().homePageClickBaseTrack(TrackConstants.HOMEPAGE_CLICK_COLLAGE);
                AppNavigator.gotoAlbumListActivityFromCollage(this, AlbumConstants.ALBUM_PUZZLE, Marco.CHOOSE_PHOTO_RESULT);
                break;
            case R.id.tv_trending:
                HttpTraceApi.getInstance().homePageClickBaseTrack(TrackConstants.HOMEPAGE_CLICK_TRENDING);
                AppNavigator.gotoTrendingActivity(this, null);
                break;
            case R.id.tv_my_profile:
                HttpTraceApi.getInstance().homePageClickBaseTrack(TrackConstants.HOMEPAGE_CLICK_MYPROFILE);
                AppNavigator.gotoMyProfileActivity(this);
                break;
        }
    }

    /**
     * One page an ad; a tap reports it through trackClick and opens its article or link.
     */
    public abstract static class BannerAdapter extends PagerAdapter {

        private final Activity activity;
        /**
         * The list is kept by reference; getCount reads its size, so a null list fails there and
         * an empty one gives no pages.
         */
        private final List<AdsBean> ads;

        public BannerAdapter(Activity activity, List<AdsBean> ads) {
            this.activity = activity;
            this.ads = ads;
        }

        protected abstract void trackClick(String target);

        @Override
        public int getCount() {
            return ads.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The key returned by instantiateItem is the ImageView itself, so an identity
            // comparison identifies the page.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // position comes from the pager within 0 to getCount() - 1; with three ads, positions
            // 0, 1 and 2 map to ads 0, 1 and 2.
            AdsBean ad = ads.get(position);
            ImageView image = new ImageView(activity);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtil.loadImage(ad.getImageUrl(), image, GlideUtil.CENTER_CROP);
            // The listener captures this page's ad, so a tap first reports its target through
            // trackClick and then hands the ad to AdsClickUtil.
            image.setOnClickListener(v -> {
                trackClick(ad.getTarget());
                AdsClickUtil.itemClick(activity, ad);
            });
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object is the view added in instantiateItem, so it is removed directly.
            container.removeView((View) object);
        }
    }
}
