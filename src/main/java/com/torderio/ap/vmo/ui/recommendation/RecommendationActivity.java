package com.torderio.ap.vmo.ui.recommendation;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torderio.ap.vmo.BaseActivity;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.http.splunktrack.HttpTraceApi;
import com.torderio.ap.vmo.model.RecommendProduct;
import com.torderio.ap.vmo.model.dashboard.AdsBean;
import com.torderio.ap.vmo.presenter.RecommendationPresenter;
import com.torderio.ap.vmo.ui.adapter.FragmentAdapter;
import com.torderio.ap.vmo.ui.main.CN_MainActivity;
import com.torderio.ap.vmo.util.AppNavigator;
import com.teltator.pulltorefresh.PtrClassicFrameLayout;
import com.teltator.pulltorefresh.PtrFrameLayout;
import com.teltator.pulltorefresh.PullDownHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Hot products: the product banners over one page a category ("ALL" first), and the wish list
 * button with its count. RecommendationPresenter fills the products from the database and the
 * network and hands them back through initViewPager and initBanner.
 */
public class RecommendationActivity extends BaseActivity {

    private static final int REQUEST_WISH_LIST = 0x301;

    private final List<RecommendProduct> recommendProducts = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<RecommendProduct> titles = new ArrayList<>();

    private RecommendationPresenter presenter;
    private PtrClassicFrameLayout ptrFrame;
    private ViewPager vpBanner;
    private ViewPager vpProducts;
    private TabLayout tabLayout;
    private FragmentAdapter fragmentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommendation);
        setActionBar((ViewGroup) findViewById(R.id.layout_action_bar));
        setPageTitle(R.string.home_hot_products);
        setLeftButton1(getResources().getDrawable(R.mipmap.ic_back_white), null, v -> finish());

        ptrFrame = findViewById(R.id.ptr_frame);
        vpBanner = findViewById(R.id.vp_banner);
        vpProducts = findViewById(R.id.vp_products);
        tabLayout = findViewById(R.id.tab_layout);
        TextView cartBadge = findViewById(R.id.tv_cart_number);
        findViewById(R.id.cv_cart).setOnClickListener(
                v -> AppNavigator.gotoWishListActivity(this, null, REQUEST_WISH_LIST));

        presenter = new RecommendationPresenter(this);
        presenter.bindViews(recommendProducts, cartBadge, ptrFrame);
        ptrFrame.setPtrHandler(new PullDownHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                presenter.requestRecommendations();
                presenter.requestAds();
            }
        });

        presenter.loadBanners();
        presenter.loadLocalDataAsync(false);
        presenter.requestRecommendations();
        presenter.requestAds();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The count follows the wish list, which the detail and wish list screens change.
        presenter.loadLocalDataAsync(true);
        presenter.subscribeWishList();
    }

    /**
     * One page for all products, then one for each category in the order the products bring them.
     * A second call (the answer after the cached rows) replaces the pages.
     */
    public void initViewPager(List<RecommendProduct> products) {
        List<String> categories = new ArrayList<>();
        categories.add("ALL");
        for (RecommendProduct product : products) {
            if (product.getCategory() != null && !categories.contains(product.getCategory())) {
                categories.add(product.getCategory());
            }
        }
        fragments.clear();
        titles.clear();
        for (String category : categories) {
            Bundle arguments = new Bundle();
            arguments.putString("category", category);
            arguments.putSerializable("data", new ArrayList<>(products));
            RecommendationTypeFragment fragment = new RecommendationTypeFragment();
            fragment.setArguments(arguments);
            fragments.add(fragment);
            // The pager's titles are read from the category of these entries.
            RecommendProduct title = new RecommendProduct();
            title.setCategory(presenter.getCategoryName(category));
            titles.add(title);
        }
        if (fragmentAdapter == null) {
            fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
            vpProducts.setAdapter(fragmentAdapter);
            tabLayout.setupWithViewPager(vpProducts);
        } else {
            fragmentAdapter.setNewFragments();
        }
    }

    /**
     * The PRODUCT banners; none hides the banner. A tap is traced and opens the ad's article or
     * link.
     */
    public void initBanner(List<AdsBean> ads) {
        if (ads == null || ads.isEmpty()) {
            vpBanner.setVisibility(View.GONE);
            return;
        }
        vpBanner.setVisibility(View.VISIBLE);
        vpBanner.setAdapter(new CN_MainActivity.BannerAdapter(this, new ArrayList<>(ads)) {
            @Override
            protected void trackClick(String target) {
                HttpTraceApi.getInstance().recommendationClickBanner(target);
            }
        });
    }
}
