package com.torderio.ap.vmo.ui.makeup;

import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.torderio.ap.vmo.BaseActivity;
import com.torderio.ap.vmo.MainApplication;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.callback.InitCallback;
import com.torderio.ap.vmo.databinding.ActivityMakeUpBinding;
import com.torderio.ap.vmo.makeup.presenter.MakeUpPresenter;
import com.torderio.ap.vmo.makeup.presenter.MakeUpPresenter2;
import com.torderio.ap.vmo.makeup.presenter.MakeupDataManager;
import com.torderio.ap.vmo.makeup.presenter.MakeupSdkInitializer;
import com.torderio.ap.vmo.model.LookShareDetail;
import com.torderio.ap.vmo.model.product.Look;
import com.torderio.ap.vmo.model.product.MakeUpModel;
import com.torderio.ap.vmo.model.product.Pattern;
import com.torderio.ap.vmo.model.product.Product;
import com.torderio.ap.vmo.model.product.ProductSku;
import com.torderio.ap.vmo.model.product.ProductType;
import com.torderio.ap.vmo.ui.adapter.LookProductAdapter;
import com.torderio.ap.vmo.ui.adapter.ProductSkuAdapter;
import com.torderio.ap.vmo.ui.album.AlbumConstants;
import com.torderio.ap.vmo.ui.fragment.makeup.PerfectCameraFragment;
import com.torderio.ap.vmo.util.AppNavigator;
import com.torderio.ap.vmo.util.ListUtils;
import com.torderio.ap.vmo.util.Marco;
import com.torderio.ap.vmo.util.PerfectSdkUtility;
import com.torderio.ap.vmo.util.PopWindowCtrl;
import com.torderio.ap.vmo.util.StringUtils;
import com.torderio.prefact.PerfectApplyUtil;
import com.renvivel.perfectlib.MakeupEffect;
import com.renvivel.perfectlib.PerfectLib;
import com.teltator.photoselector.core.PSManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The makeup try-on screen: a photo (type 1), the camera (type 2) or the camera recording video
 * (type 3), with looks, products and their shades to apply. The makeup engine lives in
 * PerfectCameraFragment, which is created only once the SDK is initialized; until then the loading
 * cover shows, and the SDK is asked for again when it is neither initialized nor starting. When
 * the SDK refuses, the cover goes and the screen stays without an engine (MakeUpPresenter2 closes it
 * on the actions that need one). The nested EngineReadyNotifier tells the handler the engine is
 * ready.
 */
public class MakeUpActivity extends BaseActivity implements View.OnClickListener, InitCallback {

    private static final int MSG_CAMERA_EFFECTS_CLEARED = 305;
    private static final int MSG_ENGINE_READY = 307;

    /**
     * Intensities of the look applied last, read when the photo's intensity slider scales them.
     */
    public static Map<MakeupEffect, int[]> lookIntensities;

    /** 1 photo, 2 camera, 3 video. */
    public int mMakeUpType = 2;
    /** What the list under the preview shows: 1 looks, 2 product types. */
    public int mMakeUpClickType = 1;
    /** 1 the list, 2 a product's shades, 3 the products of a category. */
    public int makeUpState = 1;
    /** 0 the looks tab, 1 the products tab. */
    public int currentTab = 0;
    public boolean isExpand = true;
    public boolean isDectFaceSuccess;
    public boolean isShowLookSelected;
    public boolean isFirstFromTrendingSku;
    public int lookIntensity = 100;
    public Look lookSelected;
    public String productCategory;
    public ProductSku productSkuSelected;
    public List<Product> filterProducts;
    public HashMap<String, Integer> clickProductMap;
    public String lookShareId;
    public LookShareDetail lookShareDetail;
    public MakeUpModel makeUpModel;
    public String mImageOriginalPath;
    public FragmentManager mFragmentManager;
    public PerfectCameraFragment mPrefectVideoFragment;
    public MakeUpPresenter mViewModel;

    Handler handler = new Handler(this::handleMessage);

    private ActivityMakeUpBinding binding;
    private MakeUpPresenter2 mPresenter;
    private LookProductAdapter lookProductAdapter;
    private Product productSelected;
    private boolean waitingForSdk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_make_up);
        readExtras();
        mFragmentManager = getSupportFragmentManager();
        mViewModel = new MakeUpPresenter(this, binding);
        mPresenter = new MakeUpPresenter2(this, binding);
        mPresenter.setToastPresenter(mToastPresenter);
        mPresenter.initLoadingView();
        mPresenter.bindClickListeners(this);
        mPresenter.initSliders();
        binding.rvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.viewProduct.rvProductSku.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        boolean photo = mMakeUpType == 1;
        binding.includePhotoOperation.getRoot().setVisibility(photo ? View.VISIBLE : View.GONE);
        binding.includeCameraOperation.getRoot().setVisibility(photo ? View.GONE : View.VISIBLE);
        binding.viewOperation.getRoot().setVisibility(photo ? View.GONE : View.VISIBLE);
        startMakeUp();
    }

    /**
     * The photo of type 1 is the one chosen in the album (PSManager's selection).
     */
    private void readExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mMakeUpType = extras.getInt(Marco.MAKE_UP_TYPE, 2);
            lookShareId = extras.getString(Marco.LOOK_SHARE_ID);
            lookShareDetail = (LookShareDetail) extras.getSerializable(Marco.LOOK_SHARE_DETAIL);
            makeUpModel = (MakeUpModel) extras.getSerializable(Marco.MAKE_UP_MODEL);
        }
        List<com.teltator.photoselector.entity.PSPhotoEntity> photos = PSManager.getInstance().getPhotos();
        if (mMakeUpType == 1 && !photos.isEmpty()) {
            mImageOriginalPath = photos.get(0).getPath();
        }
    }

    /**
     * Creates the engine at once when the SDK is ready; otherwise shows the loading cover until
     * MainApplication reports the SDK's outcome (initSuccess / failed), starting the SDK again if
     * no start is under way.
     */
    private void startMakeUp() {
        if (MainApplication.getInstance().isSdkReady() && PerfectLib.getState() == PerfectLib.State.INITIALIZED) {
            initEngine();
            return;
        }
        MakeUpPresenter2.showLoading();
        if (!waitingForSdk) {
            MainApplication.getInstance().addListener(this);
            waitingForSdk = true;
        }
        if (!PerfectSdkUtility.initAlreadyCalled()) {
            MainApplication.getInstance().setStopped(false);
            new MakeupSdkInitializer(this).initialize(() -> { });
        }
    }

    @Override
    public void initSuccess() {
        handler.post(() -> {
            if (!isFinishing() && mPrefectVideoFragment == null) {
                MakeUpPresenter2.hideLoading();
                initEngine();
            }
        });
    }

    /**
     * The initializer has told the user why (its toast); the cover goes and the screen stays.
     */
    @Override
    public void failed() {
        handler.post(MakeUpPresenter2::hideLoading);
    }

    private void initEngine() {
        mPrefectVideoFragment = new PerfectCameraFragment();
        mViewModel.switchMakeUpMode(mMakeUpType);
        mPresenter.updateTabColors(currentTab);
        mViewModel.loadData();
    }

    /**
     * Called by the engine's page once the camera runs or the photo's face is searched.
     */
    public void onEngineReady() {
        handler.post(new EngineReadyNotifier(this));
    }

    public void onEngineFailed(Throwable throwable) {
        MakeUpPresenter2.hideLoading();
        mToastPresenter.showShortToast(throwable == null ? "" : throwable.getMessage());
    }

    private boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_ENGINE_READY:
                applyOpeningMakeUp();
                return true;
            case MSG_CAMERA_EFFECTS_CLEARED:
                lookSelected = null;
                MakeUpPresenter2.hideLoading();
                return true;
            default:
                return false;
        }
    }

    /**
     * What the screen was opened with goes on first: a shared look, a look or product from an
     * article, or else the first look.
     */
    private void applyOpeningMakeUp() {
        if (mMakeUpType == 1 && !isDectFaceSuccess) {
            mToastPresenter.showShortToast(R.string.make_up_no_face);
        }
        mPresenter.applySmoothStrength(-1);
        if (StringUtils.isNotBlank(lookShareId) || lookShareDetail != null) {
            mPresenter.applyShareLook(lookShareId, lookShareDetail);
        } else if (makeUpModel != null) {
            mPresenter.handleArticleModel(makeUpModel);
        } else {
            mViewModel.autoSelectLook();
        }
    }

    private PerfectApplyUtil prefectUtil() {
        return mPrefectVideoFragment == null ? null : mPrefectVideoFragment.getPrefectUtil();
    }

    /**
     * Shows looks, product types or a product's patterns in the list under the preview. Looks
     * that arrive while the products tab is open leave it with the product types (none yet: empty).
     */
    public void setLookProductAdapter(List<?> data) {
        if (mMakeUpClickType == 2 && data == mViewModel.getLooks()) {
            data = mViewModel.getProductTypes();
        }
        lookProductAdapter = new LookProductAdapter(this, data, mMakeUpClickType, mMakeUpType);
        if (ListUtils.isNotEmpty(data) && data.get(0) instanceof Pattern) {
            lookProductAdapter.setMakeUpState(2);
            lookProductAdapter.setOnItemClickListener(this::onPatternClick);
        } else {
            lookProductAdapter.setOnItemClickListener(this::onItemClick);
        }
        binding.rvList.setAdapter(lookProductAdapter);
    }

    /**
     * A tap in the list: a look (position 0 clears), or a product type, which opens its products.
     */
    public void onItemClick(int position) {
        if (mMakeUpClickType == 1) {
            clickLookItem(position);
            return;
        }
        List<ProductType> types = mViewModel.getProductTypes();
        if (types == null || position < 0 || position >= types.size()) {
            return;
        }
        productCategory = types.get(position).getId();
        filterProducts = mViewModel.getProductsByType(productCategory);
        mViewModel.traceCategoryChange();
        showProducts();
    }

    /**
     * Position 0 clears every effect; position n applies the look at n - 1.
     */
    public void clickLookItem(int position) {
        List<Look> looks = mViewModel.getLooks();
        if (looks == null || position < 0 || position > looks.size()) {
            return;
        }
        PerfectApplyUtil util = prefectUtil();
        if (position == 0) {
            lookSelected = null;
            if (util != null) {
                if (mMakeUpType == 1) {
                    util.clearAllEffectsPhoto(new EffectCleared());
                } else {
                    util.clearAllEffectsCamera(handler);
                }
            }
        } else {
            lookSelected = looks.get(position - 1);
            if (util != null) {
                util.applyLook(lookSelected.getId());
            }
            mViewModel.traceLookChange();
        }
        isShowLookSelected = position != 0;
        if (lookProductAdapter != null) {
            lookProductAdapter.setItemSelected(position, lookSelected);
        }
    }

    /**
     * The products tab with its product types.
     */
    public void clickProductButton() {
        initProductsView();
        List<ProductType> types = mViewModel.getProductTypes();
        if (types == null) {
            mViewModel.loadData();
            types = mViewModel.getProductTypes();
        }
        setLookProductAdapter(types);
    }

    public void initProductsView() {
        currentTab = 1;
        mMakeUpClickType = 2;
        mPresenter.updateTabColors(currentTab);
    }

    private void showLooks() {
        currentTab = 0;
        mMakeUpClickType = 1;
        makeUpState = 1;
        productCategory = null;
        mPresenter.updateTabColors(currentTab);
        if (mViewModel.getLooks() != null) {
            setLookProductAdapter(mViewModel.getLooks());
        } else {
            mViewModel.fetchLooks();
        }
    }

    /**
     * The products of the course shown over the preview.
     */
    public void clickSKUProduct() {
        if (ListUtils.isNotEmpty(filterProducts)) {
            showProducts();
        }
    }

    /**
     * The product panel with the products of the chosen category.
     */
    private void showProducts() {
        makeUpState = 3;
        mPresenter.showProductPanel();
        mPresenter.updateProductButtons(2);
        ProductSkuAdapter adapter = new ProductSkuAdapter(this, filterProducts, 3, mMakeUpType);
        adapter.setOnItemClickListener(this::onProductClick);
        binding.viewProduct.rvProductSku.setAdapter(adapter);
        if (isFirstFromTrendingSku && makeUpModel != null) {
            isFirstFromTrendingSku = false;
            onProductClick(mViewModel.findProductIndex(makeUpModel.pId));
        }
    }

    /**
     * A product opens its shades, with the clear entry first.
     */
    private void onProductClick(int position) {
        if (filterProducts == null || position < 0 || position >= filterProducts.size()) {
            return;
        }
        productSelected = filterProducts.get(position);
        makeUpState = 2;
        mPresenter.setProductPanelVisible(true);
        mPresenter.updateProductButtons(3);
        binding.viewProduct.tvBtmTitle.setText(productSelected.getName());
        ProductSkuAdapter adapter = new ProductSkuAdapter(this, productSelected.getSku(), 2, mMakeUpType);
        adapter.setOnItemClickListener(this::onSkuClick);
        binding.viewProduct.rvProductSku.setAdapter(adapter);
    }

    /**
     * Position 0 clears the category's effect; position n applies the shade at n - 1.
     */
    private void onSkuClick(int position) {
        PerfectApplyUtil util = prefectUtil();
        List<ProductSku> skus = productSelected == null ? null : productSelected.getSku();
        if (util == null || skus == null || position < 0 || position > skus.size()) {
            return;
        }
        if (position == 0) {
            productSkuSelected = null;
            util.clearEffect(MakeupDataManager.getInstance().toMakeupEffect(productCategory), new EffectCleared());
            mPresenter.updateProductPatterns(null);
        } else {
            productSkuSelected = skus.get(position - 1);
            util.applySku(productSkuSelected.getP_id(), productSkuSelected.getP_sku_id(), null);
            mViewModel.traceProductChange();
            mPresenter.updateProductPatterns(productSkuSelected);
        }
        ((ProductSkuAdapter) binding.viewProduct.rvProductSku.getAdapter()).setItemSelected(position);
    }

    private void onPatternClick(int position) {
        PerfectApplyUtil util = prefectUtil();
        if (util == null || productSkuSelected == null || productSkuSelected.getPatterns() == null
                || position < 0 || position >= productSkuSelected.getPatterns().size()) {
            return;
        }
        lookProductAdapter.setPatternSelected(position);
        util.applySku(productSkuSelected.getP_id(), productSkuSelected.getP_sku_id(),
                productSkuSelected.getPatterns().get(position).getGuid());
    }

    private void closeProducts() {
        makeUpState = 1;
        binding.viewProduct.layoutProduct.setVisibility(View.GONE);
        binding.includeCameraOperation.layoutCameraOperation.setVisibility(View.VISIBLE);
        binding.viewOperation.llOperation.setVisibility(mMakeUpType == 1 ? View.GONE : View.VISIBLE);
        binding.rvList.setVisibility(View.VISIBLE);
        binding.relExpand.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the photo without makeup while the compare button is held.
     */
    public void setOriginalBitmap() {
        if (mPrefectVideoFragment != null && mPrefectVideoFragment.getPhotoInstances() != null) {
            mPrefectVideoFragment.getPhotoInstances().setImageBitmap(BitmapFactory.decodeFile(mImageOriginalPath));
        }
    }

    public void setPhotoSeekProgress(int progress) {
        binding.includePhotoOperation.progressPhotoBright.setProgress(progress);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_looks:
                showLooks();
                break;
            case R.id.tab_products:
                clickProductButton();
                break;
            case R.id.btn_right:
                switchCameraVideo();
                break;
            case R.id.btn_middle:
            case R.id.img_camera:
                mPresenter.onTakePhotoClicked();
                break;
            case R.id.btn_photo:
                AppNavigator.gotoAlbumListActivityFromHome(this, AlbumConstants.ALBUM_MAKE_UP, Marco.CHOOSE_PHOTO_RESULT);
                finish();
                break;
            case R.id.img_back:
            case R.id.lsq_cancelButton:
                onBackPressed();
                break;
            case R.id.img_product_detail:
            case R.id.btn_product_related:
                mPresenter.gotoMakeUpDetail(mViewModel);
                break;
            case R.id.img_camera_change:
                if (prefectUtil() != null) {
                    prefectUtil().reverseCamera();
                }
                break;
            case R.id.img_count_down:
            case R.id.ck_smooth:
                PopWindowCtrl.showChooseCountDownPopupWindow(this, v, mMakeUpType, new SmoothSettings());
                break;
            case R.id.lsq_doneButton:
                mPresenter.saveBitmap(mPresenter::saveAndNavigateSave);
                break;
            case R.id.ic_make_up_back:
            case R.id.ic_make_up_sure:
                closeProducts();
                break;
            case R.id.rel_product:
                showProducts();
                break;
            case R.id.rel_expand:
                mPresenter.toggleExpand();
                isExpand = !isExpand;
                break;
            default:
                break;
        }
    }

    /**
     * Camera and video share the engine; without one, switching asks for the SDK again.
     */
    private void switchCameraVideo() {
        mMakeUpType = mMakeUpType == 3 ? 2 : 3;
        if (mPrefectVideoFragment == null) {
            startMakeUp();
            return;
        }
        mViewModel.switchMakeUpMode(mMakeUpType);
        mPresenter.updateTabColors(currentTab);
    }

    @Override
    public void onBackPressed() {
        if (mPrefectVideoFragment == null) {
            finish();
        } else {
            mPresenter.showBackDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 17: the microphone, asked for before the first video
        if (requestCode == 17 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mPresenter.toggleRecording();
        }
    }

    @Override
    protected void onDestroy() {
        MainApplication.getInstance().removeListener(this);
        handler.removeCallbacksAndMessages(null);
        MakeUpPresenter2.releaseLoading();
        super.onDestroy();
    }

    /**
     * The settings pop-up's smoothing slider applies and keeps the strength as it moves.
     */
    private class SmoothSettings implements PopWindowCtrl.OnClickPopListener {
        @Override
        public void onClickPopListener() {
        }

        @Override
        public void onPopDismissListener() {
        }

        @Override
        public void onSmoothProgressChanged(int progress) {
            if (prefectUtil() != null) {
                mPresenter.applySmoothStrength(progress);
            }
        }
    }

    /**
     * A photo comes back without the cleared effect and is shown; the camera clears in its own
     * frames (bitmap null).
     */
    private class EffectCleared implements PerfectApplyUtil.ClearPhotoEffects {
        @Override
        public void success(android.graphics.Bitmap bitmap) {
            if (bitmap != null && mPrefectVideoFragment != null && mPrefectVideoFragment.getPhotoInstances() != null) {
                mPrefectVideoFragment.getPhotoInstances().setImageBitmap(bitmap);
            }
        }

        @Override
        public void failed() {
        }
    }

    /**
     * Posts MSG_ENGINE_READY so the activity's handler does the work.
     */
    static class EngineReadyNotifier implements Runnable {
        final MakeUpActivity activity;

        EngineReadyNotifier(MakeUpActivity activity) {
            this.activity = activity;
        }

        public void run() {
            this.activity.handler.sendEmptyMessage(MSG_ENGINE_READY);
        }
    }
}
