package com.torderio.ap.vmo.ui.recommendation;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.torderio.ap.vmo.BaseActivity;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.databinding.ActivityRecommendationDetailBinding;
import com.torderio.ap.vmo.databinding.ViewRecommendationDetailBottomBinding;
import com.torderio.ap.vmo.http.H5UrlBuilder;
import com.torderio.ap.vmo.http.splunktrack.HttpTraceApi;
import com.torderio.ap.vmo.model.ShareModel;
import com.torderio.ap.vmo.model.product.MakeUpModel;
import com.torderio.ap.vmo.model.product.ProductSkuDetail;
import com.torderio.ap.vmo.model.wishlist.WXMiniProgramWishListRequest;
import com.torderio.ap.vmo.presenter.RecommendationDetailPresenter;
import com.torderio.ap.vmo.ui.adapter.ProductDetailColorAdapter;
import com.torderio.ap.vmo.util.AppNavigator;
import com.torderio.ap.vmo.util.GlideUtil;
import com.torderio.ap.vmo.util.PopWindowCtrl;
import com.torderio.ap.vmo.util.ShareCNRecommendationUtil;
import com.torderio.ap.vmo.util.StringUtils;
import com.torderio.ap.vmo.util.wx.WXMiniProgramUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A SKU's detail: picture, name, price, the shades of its product as swatches, try-on, the text
 * sections, and the bottom bar (wish list with its count, add to wish list, buy, coloured by
 * purchasability). RecommendationDetailPresenter loads it and calls back initWidgetByProductDetail and
 * initBottomRecyclerViewColor. The nested FoldSectionTask (folds a long text section) and
 * ShareTypeCallback (share panel) use handler, productSkuDetail, buildShareModel and
 * shareCNRecommendationUtil.
 */
public class RecommendationDetailActivity extends BaseActivity {

    private static final int REQUEST_WISH_LIST = 0x302;

    /**
     * Lines a text section shows until it is tapped open.
     */
    private static final int FOLDED_LINES = 4;

    /**
     * Message 1 carries a text section's TextView once it has been laid out.
     */
    Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == 1) {
            foldContent((TextView) msg.obj);
        }
        return true;
    });

    /**
     * The SKU shown; null until the detail has loaded.
     */
    ProductSkuDetail productSkuDetail;

    ShareCNRecommendationUtil shareCNRecommendationUtil;

    private ActivityRecommendationDetailBinding binding;
    private RecommendationDetailPresenter presenter;
    private ProductDetailColorAdapter colorAdapter;
    private final List<ProductSkuDetail> skus = new ArrayList<>();
    private boolean showTryOnButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_recommendation_detail);
        setActionBar((ViewGroup) binding.layoutActionBar);
        setLeftButton1(getResources().getDrawable(R.mipmap.ic_back_white), null, v -> finish());
        setRightButton1(getResources().getDrawable(R.mipmap.ic_share), null, this::showSharePanel);

        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        String skuId = extras.getString("sku_id");
        String skuName = extras.getString("sku_name");
        // The look's products (MakeUpDetailAdapter) say whether to offer try-on; the hot products do not.
        showTryOnButton = extras.getBoolean("isShowTryOnButton", true);
        if (!TextUtils.isEmpty(skuName)) {
            setPageTitle(skuName);
        }

        shareCNRecommendationUtil = new ShareCNRecommendationUtil(this);
        presenter = new RecommendationDetailPresenter(this, binding, mProgressDialog);

        binding.llBottomBuy.ivCart.setOnClickListener(
                v -> AppNavigator.gotoWishListActivity(this, null, REQUEST_WISH_LIST));
        binding.llBottomBuy.tvWish.setOnClickListener(v -> presenter.addToWishList(binding.imgProduct));
        binding.llBottomBuy.tvBuy.setOnClickListener(v -> buy());
        binding.tvTryOn.setOnClickListener(v -> tryOn());

        presenter.loadProductDetail(skuId);
        presenter.loadWishList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_WISH_LIST) {
            presenter.loadWishList();
        }
    }

    /**
     * Fills the page with one SKU: on load (the current SKU, or null when none matched) and when a
     * swatch is chosen.
     */
    public void initWidgetByProductDetail(ProductSkuDetail detail) {
        if (detail == null) {
            return;
        }
        productSkuDetail = detail;
        setPageTitle(detail.getName());
        binding.tvName.setText(detail.getName());
        binding.tvPrice.setText(String.format("%s%s", detail.getPrice_unit(), detail.getPrice()));
        binding.tvShadeName.setText(getString(R.string.product_shade, detail.getShade_name()));
        if (StringUtils.isNotBlank(detail.getCapacity())) {
            binding.tvCapacity.setVisibility(View.VISIBLE);
            binding.tvCapacity.setText(getString(R.string.product_capacity, detail.getCapacity()));
        } else {
            binding.tvCapacity.setVisibility(View.GONE);
        }
        if (detail.getImages() != null && !detail.getImages().isEmpty()) {
            GlideUtil.loadImage(detail.getImages().get(0), binding.imgProduct);
        }
        // Try-on needs the makeup engine's SKU id.
        if (showTryOnButton) {
            presenter.updateViewVisibility(binding.tvTryOn, detail);
        } else {
            binding.tvTryOn.setVisibility(View.GONE);
        }

        binding.llContent.removeAllViews();
        addSection(R.string.product_details, detail.getDescription());
        addSection(R.string.product_overview, detail.getOverview());
        addSection(R.string.product_application_tips, detail.getApplication_tips());
        addSection(R.string.product_how_it_works, detail.getHow_it_works());
        addSection(R.string.product_key_ingredients, detail.getKey_ingredients());
    }

    private void addSection(int titleRes, String text) {
        if (StringUtils.isBlank(text)) {
            return;
        }
        ViewRecommendationDetailBottomBinding section =
                ViewRecommendationDetailBottomBinding.inflate(getLayoutInflater(), binding.llContent, true);
        section.tvTitle.setText(titleRes);
        section.tvContent.setText(text);
        // Its line count is known once it has been laid out.
        section.tvContent.post(new FoldSectionTask(this, section));
    }

    /**
     * A section longer than FOLDED_LINES is cut there; a tap opens or folds it.
     */
    private void foldContent(TextView content) {
        if (content.getLineCount() <= FOLDED_LINES) {
            return;
        }
        content.setMaxLines(FOLDED_LINES);
        content.setEllipsize(TextUtils.TruncateAt.END);
        content.setOnClickListener(v -> content.setMaxLines(
                content.getMaxLines() == FOLDED_LINES ? Integer.MAX_VALUE : FOLDED_LINES));
    }

    /**
     * The swatches of every SKU of the product, the shown one marked.
     */
    public void initBottomRecyclerViewColor(List<ProductSkuDetail> skuDetails) {
        skus.clear();
        skus.addAll(skuDetails);
        if (colorAdapter == null) {
            binding.rvColor.setLayoutManager(new GridLayoutManager(this, presenter.calcColumnCount(skuDetails)));
            binding.rvColor.setNestedScrollingEnabled(false);
            colorAdapter = new ProductDetailColorAdapter(this, skus);
            colorAdapter.setOnItemClickListener(this::chooseSku);
            binding.rvColor.setAdapter(colorAdapter);
        }
        colorAdapter.notifyProductDetailSelected(presenter.currentSkuId);
    }

    private void chooseSku(int position) {
        ProductSkuDetail detail = skus.get(position);
        presenter.setCurrentSku(detail);
        colorAdapter.notifyProductDetailSelected(detail.getId());
        initWidgetByProductDetail(detail);
        // Recolours the buy button for the chosen SKU.
        presenter.loadPurchasability();
    }

    /**
     * A purchasable SKU is bought in the WeChat mini program, one piece; otherwise the app says it
     * cannot be bought.
     */
    private void buy() {
        if (productSkuDetail == null) {
            return;
        }
        if (!presenter.purchasable) {
            Toast.makeText(this, R.string.wish_cannot_buy, Toast.LENGTH_SHORT).show();
            return;
        }
        WXMiniProgramUtils.start2WXMiniProgram(this, Collections.singletonList(
                new WXMiniProgramWishListRequest(productSkuDetail.getId(), "1")));
    }

    private void tryOn() {
        if (productSkuDetail == null || presenter.product == null) {
            return;
        }
        HttpTraceApi.getInstance().recommendationClickTryOn(productSkuDetail.getP_sku_id(), productSkuDetail.getName());
        MakeUpModel makeUpModel = new MakeUpModel();
        makeUpModel.pId = presenter.product.getP_id();
        makeUpModel.skuId = productSkuDetail.getP_sku_id();
        makeUpModel.category = presenter.product.getCategory();
        makeUpModel.isOwnerAPP = true;
        Bundle bundle = new Bundle();
        bundle.putSerializable("MAKE_UP_MODEL", makeUpModel);
        AppNavigator.gotoMakeUpActivity(this, bundle);
    }

    private void showSharePanel(View anchor) {
        if (productSkuDetail != null) {
            PopWindowCtrl.showSharePopupWindow(this, anchor, new ShareTypeCallback(this));
        }
    }

    /**
     * What a share of the shown SKU sends: its name and first picture, its id for the mini program
     * and the QR code, and its mirror page.
     */
    ShareModel buildShareModel(int type) {
        ShareModel shareModel = new ShareModel();
        shareModel.shareType = (byte) type;
        shareModel.pSkuId = productSkuDetail.getP_sku_id();
        shareModel.productName = productSkuDetail.getName();
        shareModel.title = productSkuDetail.getName();
        if (productSkuDetail.getImages() != null && !productSkuDetail.getImages().isEmpty()) {
            shareModel.productPic = productSkuDetail.getImages().get(0);
        }
        shareModel.url = new H5UrlBuilder().getMirrorUrl(productSkuDetail.getP_sku_id());
        return shareModel;
    }

    /**
     * Sends the content TextView to the handler as message 1; obtainMessage takes a message from the
     * shared pool.
     */
    static class FoldSectionTask implements Runnable {
        final RecommendationDetailActivity activity;
        final ViewRecommendationDetailBottomBinding mBinding;

        FoldSectionTask(RecommendationDetailActivity activity, ViewRecommendationDetailBottomBinding viewRecommendationDetailBottomBinding) {
            this.activity = activity;
            this.mBinding = viewRecommendationDetailBottomBinding;
        }

        public void run() {
            Message msg = this.activity.handler.obtainMessage();
            msg.obj = this.mBinding.tvContent;
            msg.what = 1;
            this.activity.handler.sendMessage(msg);
        }
    }

    static class ShareTypeCallback implements PopWindowCtrl.ClickShareTypeCallBack {
        final RecommendationDetailActivity activity;

        ShareTypeCallback(RecommendationDetailActivity activity) {
            this.activity = activity;
        }

        /**
         * The share is traced with the product id, name and chosen type before the share model is
         * built and sent.
         */
        public void clickShare(int type) {
            HttpTraceApi.getInstance().recommendationClickShareProduct(this.activity.productSkuDetail.getP_sku_id(), this.activity.productSkuDetail.getName(), type);
            ShareModel shareModel = this.activity.buildShareModel(type);
            this.activity.shareCNRecommendationUtil.shareInRecommendation(shareModel);
        }

        /**
         * Nothing to do when the popup closes.
         */
        public void popDismiss() {
        }
    }
}
