/*
 * Shows the products for a list of SKU ids and lets the user add them to the wish list. onCreate
 * reads the ids and the try-on flag from the intent and sets up a non-refreshing list. The adapter
 * and the presenter share one SKU list. The presenter then loads the wish-list cart and subscribes
 * to its updates before either loading the SKUs or only refreshing the wish button.
 * initMakeUpButton adds the try-on button only when the flag is set.
 */
package com.torderio.ap.vmo.ui.makeup;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.ViewGroup;

import com.torderio.ap.vmo.BaseActivity;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.databinding.ActivityMakeUpDetailBinding;
import com.torderio.ap.vmo.model.product.SkuInfo;
import com.torderio.ap.vmo.presenter.MakeUpDetailPresenter;
import com.torderio.ap.vmo.ui.adapter.MakeUpDetailAdapter;
import com.torderio.ap.vmo.util.AppNavigator;
import com.teltator.pulltorefresh.recyclerview.RecyclerAdapterWithHF;

import java.util.ArrayList;
import java.util.List;

/**
 * The products of the makeup on the screen (the SKU ids under "sku_ids"), with the wish-list
 * button and "add to wish list". isShowTryOnButton tells the product details opened from here
 * whether to offer a try-on.
 */
public class MakeUpDetailActivity extends BaseActivity {

    /**
     * The request code passed when the cart button opens the wish list.
     */
    private static final int REQUEST_WISH_LIST = 1;

    public boolean isShowTryOnButton;

    private ActivityMakeUpDetailBinding binding;
    private MakeUpDetailPresenter presenter;
    /**
     * One list instance is handed to both the adapter and the presenter, so both see the same
     * entries.
     */
    private final List<SkuInfo> skuList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_make_up_detail);
        setActionBar((ViewGroup) binding.layoutActionBar);
        setPageTitle(R.string.make_up_detail_title);
        setLeftButton1(getResources().getDrawable(R.mipmap.ic_back_white), null, v -> finish());

        Bundle extras = getIntent().getExtras();
        ArrayList<String> skuIds = extras == null ? null : extras.getStringArrayList("sku_ids");
        // Without extras, the id list is null and the flag is false.
        isShowTryOnButton = extras != null && extras.getBoolean("isShowTryOnButton", false);

        // The product adapter is wrapped in a header/footer adapter, and that wrapper is what the
        // presenter is given.
        RecyclerAdapterWithHF adapter = new RecyclerAdapterWithHF(new MakeUpDetailAdapter(this, skuList));
        binding.rvContent.setLinearLayout();
        binding.rvContent.setAdapter(adapter);
        binding.rvContent.setRefreshEnable(false);

        presenter = new MakeUpDetailPresenter(this);
        presenter.setBinding(binding);
        presenter.setAdapterAndSkus(adapter, skuList);
        presenter.loadCartFromWishList();
        presenter.subscribeCartUpdates();

        binding.tvAddWish.setOnClickListener(v -> presenter.addToWishList());
        binding.cvCart.setOnClickListener(v -> AppNavigator.gotoWishListActivity(this, null, REQUEST_WISH_LIST));
        // A null or empty id list skips loading and only refreshes the wish button.
        if (skuIds != null && !skuIds.isEmpty()) {
            presenter.loadSkuInfo(skuIds);
        } else {
            presenter.refreshWishButton();
        }
    }

    /**
     * Once the products are in, a screen that offers a try-on gets its button: the makeup camera.
     */
    public void initMakeUpButton() {
        if (isShowTryOnButton) {
            setRightButton1(getResources().getDrawable(R.mipmap.ic_try_on), getString(R.string.make_up_try_on),
                    v -> AppNavigator.gotoMakeUpActivityWithCamera(this));
        }
    }
}
