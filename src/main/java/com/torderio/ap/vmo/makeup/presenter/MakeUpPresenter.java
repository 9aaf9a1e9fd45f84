/*
 * Drives the make-up screen of MakeUpActivity: it loads looks and products, from their caches when
 * these are non-empty and from ProductApi otherwise, then hands them to the activity's adapter.
 * The fields looks, products and productTypes are written by the loaders and read by the adapter,
 * grouping and lookup methods. Many steps also read or change public state of the activity, such
 * as productCategory, filterProducts and mPrefectVideoFragment, so the activity must set these
 * before the matching calls. The remaining methods convert SKU id types, send trace events, and
 * switch the binding's controls between photo and video mode.
 */
package com.torderio.ap.vmo.makeup.presenter;

import android.content.Context;
import android.graphics.Color;

import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.databinding.ActivityMakeUpBinding;
import com.torderio.ap.vmo.http.HttpClient;
import com.torderio.ap.vmo.http.ProductApi;
import com.torderio.ap.vmo.http.splunktrack.HttpTraceApi;
import com.torderio.ap.vmo.model.BaseResponse;
import com.torderio.ap.vmo.model.SkuBean;
import com.torderio.ap.vmo.model.product.Look;
import com.torderio.ap.vmo.model.product.LookCache;
import com.torderio.ap.vmo.model.product.LookModel;
import com.torderio.ap.vmo.model.product.Product;
import com.torderio.ap.vmo.model.product.ProductCache;
import com.torderio.ap.vmo.model.product.ProductType;
import com.torderio.ap.vmo.ui.makeup.MakeUpActivity;
import com.torderio.ap.vmo.util.ListUtils;
import com.torderio.ap.vmo.util.StringUtils;
import com.torderio.ap.vmo.util.ThreadPoolUtils;
import com.renvivel.perfectlib.ProductId;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MakeUpPresenter extends MakeupLayoutAdjuster {

    private List<Look> looks;
    private List<Product> products;
    private List<ProductType> productTypes;
    public boolean defaultLookSelected = false;
    private MakeUpActivity activity;
    private ActivityMakeUpBinding binding;


    public MakeUpPresenter(Context context, ActivityMakeUpBinding binding) {
        super(context);
        // The constructor requires the context to be a MakeUpActivity; any other context throws
        // ClassCastException here.
        activity = (MakeUpActivity) context;
        this.binding = binding;
    }

    /**
     * Looks and products load independently; either one may come from the cache while the other
     * waits on the network.
     */
    public void loadData() {
        loadLooks();
        loadProducts();
    }

    private void loadLooks() {
        looks = LookCache.getLooks();
        // A non-empty cached list is used directly; otherwise the network fetch fills looks later,
        // in onNext.
        if (ListUtils.isNotEmpty(looks)) {
            applyLooksToAdapter();
        } else {
            fetchLooks();
        }
    }

    private void loadProducts() {
        products = ProductCache.getProducts();
        if (ListUtils.isNotEmpty(products)) {
            applyProducts();
        } else {
            fetchProducts();
        }
    }

    public void fetchLooks() {
        // onError and onComplete are empty, so a failed request leaves looks unchanged and shows
        // nothing to the user.
        HttpClient.getInstance().subscribe(ProductApi.getInstance().getLook(), new Observer<BaseResponse<LookModel>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse<LookModel> lookBaseResponse) {
                onLooksResponse(lookBaseResponse);
            }

            public void onLooksResponse(BaseResponse<LookModel> response) {
                // A null response or null data skips the update entirely, keeping the previous
                // looks.
                if (response != null && response.getData() != null) {
                    looks = response.getData().getLooks();
                    // Caching runs on the thread pool and is not awaited, so the adapter is
                    // updated while the cache is still being written.
                    cacheLookModel(response.getData());
                    applyLooksToAdapter();
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void cacheLookModel(final LookModel lookModel) {
        ThreadPoolUtils.execute(() -> saveLookCache(lookModel));
    }

    private static void saveLookCache(LookModel lookModel) {
        LookCache.createCache(lookModel);
    }

    private void applyLooksToAdapter() {
        // Looks reach the adapter only when no product category is selected; with a category,
        // applyProducts fills the adapter with product types instead.
        if (StringUtils.isBlank(activity.productCategory)) {
            ((MakeUpActivity) context).setLookProductAdapter(looks);
            // autoSelectLook is also public, so it can be called again once the video fragment
            // exists.
            autoSelectLook();
        }
    }

    public void autoSelectLook() {
        // Every condition must hold: looks are present, the video fragment exists, and there is no
        // makeUpModel, share id or share detail. defaultLookSelected makes the selection happen at
        // most once per presenter.
        if (ListUtils.isNotEmpty(looks) && activity.mPrefectVideoFragment != null && activity.makeUpModel == null &&
                StringUtils.isBlank(activity.lookShareId) && activity.lookShareDetail == null && !defaultLookSelected) {
            defaultLookSelected = true;
            // The flag is set before the click, so a call re-entered from clickLookItem cannot
            // select again.
            activity.clickLookItem(1);
        }
    }

    public List<Look> getLooks() {
        return looks;
    }

    public void fetchProducts() {
        HttpClient.getInstance().subscribe(ProductApi.getInstance().getProducts(), new Observer<BaseResponse<List<Product>>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseResponse<List<Product>> response) {
                onProductsResponse(response);
            }

            public void onProductsResponse(BaseResponse<List<Product>> response) {
                // A non-null response is enough; products takes whatever getData returns, which
                // the cache task and applyProducts then receive.
                if (response != null) {
                    products = response.getData();

                    ThreadPoolUtils.execute(new Runnable() {
                        @Override
                        public void run() {
                            // This reads the products field when the task runs, not when it was
                            // queued, so it caches whatever the field holds at that moment.
                            ProductCache.createCache(products);
                        }
                    });
                    applyProducts();
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void applyProducts() {
        // Product types are built once; later calls reuse them even if products has changed since.
        // clickProductMap is taken from categoryCounts right after the build.
        if (ListUtils.isEmpty(productTypes)) {
            productTypes = MakeupDataManager.getInstance().buildProductTypes(products);
            ((MakeUpActivity) context).clickProductMap = MakeupDataManager.getInstance().categoryCounts;
        }

        if (StringUtils.isNotBlank(activity.productCategory)) {
            activity.setLookProductAdapter(productTypes);
            // The index comes from indexOfType for the selected category and is passed straight to
            // onItemClick.
            int typeIndex = MakeupDataManager.getInstance().indexOfType(productTypes, activity.productCategory);
            activity.onItemClick(typeIndex);
        }
    }

    /**
     * Does a linear search of the activity's filterProducts by id. The result is 0 when the list
     * is null, the id is blank or nothing matches, so 0 means both "first item" and "not found".
     * Example: ids [a, b, c] with "c" gives 2, and with "z" gives 0.
     */
    public int findProductIndex(String pId) {
        if (activity.filterProducts != null) {
            List<Product> products = activity.filterProducts;
            int size = products.size();
            for (int i = 0; i < size; i++) {
                Product product = products.get(i);
                // The null check on product comes before getP_id, so null entries in the list are
                // skipped.
                if (product != null && StringUtils.isNotBlank(pId) && product.getP_id().equals(pId)) {
                    return i;
                }
            }
        }

        return 0;
    }

    public List<ProductType> getProductTypes() {
        return productTypes;
    }

    public List<Product> getProductsByType(String typeName) {
        // Regroups the whole product list on every call. An unknown type name, or a null grouping,
        // returns a new empty list rather than null.
        HashMap<String, List<Product>> productGroups = MakeupDataManager.getInstance().groupProductsByCategory(products);
        if (productGroups != null) {
            List<Product> products = productGroups.get(typeName);
            if (products != null) {
                return products;
            }
        }

        return new ArrayList<>();
    }

    public static ArrayList<String> getSkuIds(List<SkuBean> list) {
        ArrayList<String> result = new ArrayList<>();
        // Keeps input order, one id per bean; a null list throws NullPointerException.
        for (SkuBean bean : list) {
            result.add(bean.getP_sku_id());
        }

        return result;
    }

    public ArrayList<String> getSkuGuids(List<ProductId> list) {
        ArrayList<String> idList = new ArrayList<>();
        // Keeps the order of the ProductId list, one SKU guid per entry.
        for (ProductId productId : list) {
            idList.add(productId.getSkuGuid());
        }

        return idList;
    }

    public ArrayList<SkuBean> toSkuBeans(List<ProductId> list) {
        ArrayList<SkuBean> beans = new ArrayList<>();
        for (ProductId productId : list) {
            // Only the product and SKU ids are set; every other SkuBean field keeps its default.
            SkuBean bean = new SkuBean();
            bean.setP_product_id(productId.getProductGuid());
            bean.setP_sku_id(productId.getSkuGuid());
            beans.add(bean);
        }

        return beans;
    }

    public void traceLookChange() {
        Look look = ((MakeUpActivity) context).lookSelected;
        // Nothing is sent while no look is selected.
        if (look != null) {
            HttpTraceApi.getInstance().makeUpClickChangeLook(look.getId(), look.getName(), MakeupDataManager.getInstance().toMakeupMode(activity.mMakeUpType));
        }
    }

    public void traceCategoryChange() {
        // A blank category sends no event.
        if (StringUtils.isNotBlank(activity.productCategory)) {
            HttpTraceApi.getInstance().makeUpClickChangeProductCategory(MakeupDataManager.getInstance().toMakeupMode(activity.mMakeUpType),
                    MakeupDataManager.getInstance().toProductCategory(activity.productCategory));
        }
    }

    public void traceProductChange() {
        // Without a selected SKU, no event is sent.
        if (activity.productSkuSelected != null) {
            HttpTraceApi.getInstance().makeUpClickChangeProduct(activity.productSkuSelected.getP_sku_id(), activity.productSkuSelected.getName(),
                    MakeupDataManager.getInstance().toMakeupMode(activity.mMakeUpType), MakeupDataManager.getInstance().toProductCategory(activity.productCategory));
        }
    }

    public void switchMakeUpMode(int makeUpType) {
        // The mode is set on the fragment before it is attached.
        activity.mPrefectVideoFragment.setMakeUpType(makeUpType);
        // The fragment is added under its simple class name only when no fragment with that tag
        // exists, so repeated switches do not add it twice. commitAllowingStateLoss lets the
        // commit go through even after the activity has saved its state.
        if (activity.mFragmentManager.findFragmentByTag(activity.mPrefectVideoFragment.getClass().getSimpleName()) == null) {
            activity.mFragmentManager.beginTransaction()
                    .replace(R.id.content, activity.mPrefectVideoFragment, activity.mPrefectVideoFragment.getClass().getSimpleName())
                    .commitAllowingStateLoss();
        }

        // 2: photo mode, 3: video mode
        if (makeUpType == 2) {
            // Photo mode, type 2: a white bottom bar, dark icons, and the settings icon on the
            // countdown button.
            binding.viewOperation.btnMiddle.setImageResource(R.mipmap.icon_make_up_camera_start);
            binding.viewOperation.btnRight.setImageResource(R.mipmap.icon_make_up_video_black);
            binding.llBottom.setBackgroundColor(Color.WHITE);
            binding.viewOperation.btnPhoto.setImageResource(R.mipmap.ic_make_up_photo);
            binding.includeCameraOperation.imgCountDown.setImageResource(R.mipmap.ic_makeup_set);
            binding.viewProduct.tvBtmTitle.setTextColor(context.getResources().getColor(R.color.color_222222));
        } else if (makeUpType == 3) {
            // Video mode, type 3: a transparent bottom bar and white icons. Any other type changes
            // only the fragment and leaves the controls as they were.
            binding.viewOperation.btnMiddle.setImageResource(R.mipmap.icon_make_up_video);
            binding.viewOperation.btnRight.setImageResource(R.mipmap.icon_make_up_camera_white);
            binding.llBottom.setBackgroundColor(Color.TRANSPARENT);
            binding.viewOperation.btnPhoto.setImageResource(R.mipmap.ic_make_up_photo_white);
            showSmoothCountDownIcon();
            binding.viewProduct.tvBtmTitle.setTextColor(context.getResources().getColor(R.color.white));
        }
    }

    public void showSmoothCountDownIcon() {
        binding.includeCameraOperation.imgCountDown.setImageResource(R.mipmap.ic_makeup_smooth);
    }
}
