/*
 * Drives the product detail screen. loadProductDetail fetches one SKU detail and stores the
 * product, the current SKU id and the SKU list. It then calls loadPurchasability and hands the
 * matched SKU and the list to the hosting RecommendationDetailActivity. loadPurchasability fetches
 * purchasability for the SKU ids once, and updateBuyButton colours the buy button for the current
 * SKU from that answer. loadWishList fills cartItems from the server; addToWishList either posts a
 * merged item list when logged in or adds to cartItems locally, and saveWishProduct then animates
 * and writes the SKU into the local ProductInfo table. cartItems is the shared state whose size
 * the badge shows after the animation.
 */
package com.torderio.ap.vmo.presenter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.torderio.ap.vmo.BasePullListHelper;
import com.torderio.ap.vmo.MainApplication;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.databinding.ActivityRecommendationDetailBinding;
import com.torderio.ap.vmo.db.DbManager;
import com.torderio.ap.vmo.http.HttpClient;
import com.torderio.ap.vmo.http.ProductApi;
import com.torderio.ap.vmo.http.error.ErrorHandler;
import com.torderio.ap.vmo.model.BaseResponse;
import com.torderio.ap.vmo.model.product.P_Product;
import com.torderio.ap.vmo.model.product.ProductSkuDetail;
import com.torderio.ap.vmo.model.product.ProductSkuDetailResponse;
import com.torderio.ap.vmo.model.wishlist.AddWishListRequest;
import com.torderio.ap.vmo.model.wishlist.ProductInfo;
import com.torderio.ap.vmo.model.wishlist.ProductInfo_Table;
import com.torderio.ap.vmo.model.wishlist.ProductPurchasableBean;
import com.torderio.ap.vmo.model.wishlist.WishListBean;
import com.torderio.ap.vmo.ui.dialog.ProgressLoadingDialog;
import com.torderio.ap.vmo.ui.recommendation.RecommendationDetailActivity;
import com.torderio.ap.vmo.util.DensityUtil;
import com.torderio.ap.vmo.util.ListUtils;
import com.torderio.ap.vmo.util.ScreenUtils;
import com.torderio.ap.vmo.util.ShopCartAnimatorUtils;
import com.torderio.ap.vmo.util.StringUtils;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 商品详情
 *
 */
public class RecommendationDetailPresenter extends BasePullListHelper {

    /**
     * Set by updateBuyButton from the server flag of the current SKU; saveWishProduct stores it as
     * selected type 1 when true and 2 when false.
     */
    public boolean purchasable;
    public P_Product product;
    /**
     * Set from the detail response or by setCurrentSku; updateBuyButton matches purchasability
     * entries against this id.
     */
    public String currentSkuId;
    /**
     * Image passed to addToWishList and used as the view that flies to the cart in
     * saveWishProduct.
     */
    private ImageView cartAnimTarget;
    private Context context3;
    private ActivityRecommendationDetailBinding binding;
    /**
     * SKU list from the last detail response; its ids feed loadPurchasability and findSkuDetail
     * searches it.
     */
    private List<ProductSkuDetail> skuDetails;
    /**
     * SKU whose id the wish-list methods submit; a loaded detail or setCurrentSku must set it
     * before addToWishList runs, since its id is read directly.
     */
    private ProductSkuDetail currentSku;
    /**
     * Replaced by a new dialog in addToWishList, so the later dismiss calls act on the most
     * recently created one.
     */
    private ProgressLoadingDialog loadingDialog5;
    /**
     * Local mirror of the wish-list items: loadWishList replaces it from the server, addToWishList
     * adds to it, and its size is written to the badge after the animation.
     */
    private List<WishListBean.CartBean.ItemsBean> cartItems = new ArrayList<>();
    /**
     * Items of the last logged-in request; onWishSubmitted copies them back into cartItems once
     * the server accepts them.
     */
    private List<AddWishListRequest.ItemsBean> wishItems = new ArrayList<>();

    public RecommendationDetailPresenter(Context context, ActivityRecommendationDetailBinding binding, ProgressLoadingDialog dialog) {
        super(context);
        this.loadingDialog5 = dialog;
        this.context3 = context;
        this.binding = binding;
    }

    /**
     * Shows the loading dialog, then requests the SKU detail; the dialog is dismissed on error or
     * when the response arrives.
     */
    public void loadProductDetail(String skuId) {
        loadingDialog5.showWithMessage(context3.getResources().getString(R.string.dialog_loading));
        HttpClient.getInstance().execute(ProductApi.getInstance().getSkuDetail(skuId), new Observer<BaseResponse<ProductSkuDetailResponse>>() {
            @Override
            public void onError(Throwable e) {
                loadingDialog5.dismiss();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseResponse<ProductSkuDetailResponse> rsp) {
                onDetailLoaded(rsp);
            }

            public void onDetailLoaded(BaseResponse<ProductSkuDetailResponse> rsp) {
                loadingDialog5.dismiss();
                // A null or unsuccessful response returns early and leaves the earlier product
                // state as it was.
                if (rsp == null || !rsp.isResult()) {
                    return;
                }
                ProductSkuDetailResponse response = rsp.getData();
                if (response == null) {
                    return;
                }

                product = response.getP_product();
                currentSkuId = response.getCurrent_sku_id();
                skuDetails = response.getSku();

                // Runs before the SKU list is checked: with no list and no cached ids it only
                // reapplies updateBuyButton.
                loadPurchasability();

                if (skuDetails == null) {
                    return;
                }
                // The content and the bottom bar become visible only once a SKU list exists.
                binding.scrollViewAll.setVisibility(View.VISIBLE);
                binding.llBottomBuy.llBottomCart.setVisibility(View.VISIBLE);

                // May be null when the current id matches no SKU, and the activity receives that
                // null as it is.
                currentSku = findSkuDetail(currentSkuId);
                ((RecommendationDetailActivity) context).initWidgetByProductDetail(currentSku);
                ((RecommendationDetailActivity) context).initBottomRecyclerViewColor(skuDetails);
            }
        });
    }

    /**
     * Linear search by id. It returns null for a blank id, a null or empty list, or no match, and
     * it skips null entries.
     */
    private ProductSkuDetail findSkuDetail(String skuId) {
        if (StringUtils.isNotBlank(skuId) && ListUtils.isNotEmpty(skuDetails)) {
            for (ProductSkuDetail sku : skuDetails) {
                if (sku != null && skuId.equals(sku.getId())) {
                    return sku;
                }
            }
        }
        return null;
    }

    /**
     * A non-blank p_sku_id shows the view and a blank one hides it; a null detail leaves the
     * visibility unchanged.
     */
    public void updateViewVisibility(View view, ProductSkuDetail detail) {
        if (detail == null) {
            return;
        }
        if (StringUtils.isNotBlank(detail.getP_sku_id())) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Counts the SKUs that have more than one RGB code. With none, the screen width minus 12dp is
     * split into 50dp columns; otherwise the width minus 110dp is split into 58dp columns. Example
     * on a 360dp screen: with no multi-colour SKU, about 348dp / 50 gives 6 after integer
     * division; with one, (360 - 110) / 58 gives 4.
     */
    public int calcColumnCount(List<ProductSkuDetail> details) {
        int colorImageCount = 0;
        for (ProductSkuDetail detail : details) {
            List<String> colors = detail.getRgb_codes();
            if (colors == null || colors.size() <= 1) {
                continue;
            }
            colorImageCount++;
        }
        int screenWidth = ScreenUtils.getScreenWidth(context);
        if (colorImageCount <= 0) {
            int screenWidth0 = screenWidth - DensityUtil.dp2px(context, 12);
            return (int) DensityUtil.px2dp(context, screenWidth0) / 50;
        }
        return ((int) DensityUtil.px2dp(context, screenWidth) - 110) / 58;
    }

    /**
     * Logged in, the request lists the current SKU first at quantity 1, followed by each cartItems
     * entry that contains does not report as already present. For a reported duplicate, the
     * current SKU's quantity becomes that entry's quantity plus one, capped at 99, so a cart
     * quantity of 3 is sent as 4 and 99 stays 99. Logged out, the SKU is put at the front of
     * cartItems if absent and saved locally.
     */
    public void addToWishList(ImageView ivCart) {
        this.cartAnimTarget = ivCart;
        if (MainApplication.getInstance().isLoggedIn()) {
            // Cleared so the request carries only this call's items, not items from an earlier
            // call.
            wishItems.clear();
            AddWishListRequest request = new AddWishListRequest();
            AddWishListRequest.ItemsBean itemsBean = new AddWishListRequest.ItemsBean();
            itemsBean.setQuantity(1);
            itemsBean.setSku(currentSku.getId());
            wishItems.add(itemsBean);
            if (cartItems != null && cartItems.size() > 0) {
                for (WishListBean.CartBean.ItemsBean item : cartItems) {
                    AddWishListRequest.ItemsBean itemsBean1 = new AddWishListRequest.ItemsBean();
                    itemsBean1.setQuantity(item.getQuantity());
                    itemsBean1.setSku(item.getSku());
                    if (!wishItems.contains(itemsBean1)) {
                        wishItems.add(itemsBean1);
                    } else {
                        itemsBean.setQuantity(item.getQuantity() < 99 ? item.getQuantity() + 1 : 99);
                    }
                }
            }
            request.setItems(wishItems);
            // A fresh dialog is built for each submit; addWishObserver dismisses this one on
            // success or error.
            loadingDialog5 = new ProgressLoadingDialog(context);
            loadingDialog5.showWithMessage("正在加入愿望单...");
            WishListSync.addToWishList(request, addWishObserver);
        } else {
            WishListBean.CartBean.ItemsBean itemsBean = new WishListBean.CartBean.ItemsBean();
            itemsBean.setQuantity(1);
            itemsBean.setSku(currentSku.getId());
            // contains is passed on so saveWishProduct increments the stored quantity of a SKU
            // already in the list instead of resetting it to 1.
            boolean contains = cartItems.contains(itemsBean);
            if (!contains) {
                cartItems.add(0, itemsBean);
            }
            saveWishProduct(currentSku, contains);
        }
    }

    /**
     * Observer for the wish-list post: success rebuilds cartItems from the sent items and saves
     * the current SKU, while an error is reported and the dialog dismissed.
     */
    private Observer<JSONObject> addWishObserver = new Observer<JSONObject>() {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(JSONObject jsonObject) {
            onWishSubmitted(jsonObject);
        }

        @Override
        public void onError(Throwable e) {
            ErrorHandler.handleError(context, e);
            loadingDialog5.dismiss();
            e.printStackTrace();
        }

        @Override
        public void onComplete() {
        }

        public void onWishSubmitted(JSONObject response) {
            loadingDialog5.dismiss();
            cartItems.clear();
            for (AddWishListRequest.ItemsBean item : wishItems) {
                WishListBean.CartBean.ItemsBean itemsBean1 = new WishListBean.CartBean.ItemsBean();
                itemsBean1.setQuantity(item.getQuantity());
                itemsBean1.setSku(item.getSku());
                cartItems.add(itemsBean1);
            }

            // Probe bean with only the SKU set; whether contains matches it depends on the
            // ItemsBean equality, and the result picks the increment or reset in saveWishProduct.
            WishListBean.CartBean.ItemsBean itemsBean = new WishListBean.CartBean.ItemsBean();
            itemsBean.setSku(currentSku.getId());
            boolean contains = cartItems.contains(itemsBean);
            saveWishProduct(currentSku, contains);
        }
    };

    /**
     * Starts the fly-to-cart animation, then upserts the SKU by id in the local ProductInfo table.
     * An existing row is incremented when contains is true (5 becomes 6, 99 stays 99) and reset to
     * 1 otherwise. A new row starts at quantity 1. Both paths stamp the current time, the added
     * flag and the purchasable type.
     */
    private void saveWishProduct(ProductSkuDetail detail, boolean contains) {
        new ShopCartAnimatorUtils().AddToCartAnimation((RecommendationDetailActivity) context3, cartAnimTarget, 60, 60,
                binding.llBottomBuy.tvWish, binding.llBottomBuy.ivCart, animationListener);

        ProductInfo productItem = DbManager.getInstance().querySingleWhere(ProductInfo.class,
                new SQLCondition[]{ProductInfo_Table.id.eq(detail.getId())});
        if (productItem != null && productItem.exists()) {
            productItem.setQuantity(contains ? (productItem.getQuantity() < 99 ?
                    productItem.getQuantity() + 1 : 99) : 1);
            productItem.setSelectedType(purchasable ? 1 : 2);
            productItem.setAdd2WishTime(System.currentTimeMillis());
            productItem.setAddedWish(1);
            productItem.update();
        } else {
            ProductInfo product = new ProductInfo();
            product.setQuantity(1);
            product.setSelectedType(purchasable ? 1 : 2);
            product.setAdd2WishTime(System.currentTimeMillis());
            product.setAddedWish(1);
            product.setPrice(detail.getPrice());
            product.setPrice_unit(detail.getPrice_unit());
            // The detail must have at least one image, because index 0 is read as the thumbnail.
            product.setImage_thumbnail(detail.getImages().get(0));
            product.setId(detail.getId());
            product.setName(detail.getName());
            product.save();
        }
    }

    /**
     * Runs after the fly-to-cart animation. The badge text must hold an integer, or
     * Integer.valueOf throws. A badge at 0 is made visible, then the size of cartItems is written
     * and the badge pops from half to full scale.
     */
    private ShopCartAnimatorUtils.AnimationListener animationListener = new ShopCartAnimatorUtils.AnimationListener() {
        @Override
        public void onAnimationEnd() {
            int numProducts;
            TextView cartNumber = binding.llBottomBuy.tvCartNumber;
            numProducts = Integer.valueOf(cartNumber.getText().toString());
            if (numProducts == 0) {
                binding.llBottomBuy.tvCartNumber.setVisibility(View.VISIBLE);
            }
            cartNumber.setText(String.valueOf(cartItems.size()));

            ObjectAnimator animatorXN = ObjectAnimator.ofFloat(binding.llBottomBuy.tvCartNumber, "scaleX", 0.5f, 1.0f);
            ObjectAnimator animatorYN = ObjectAnimator.ofFloat(binding.llBottomBuy.tvCartNumber, "scaleY", 0.5f, 1.0f);
            AnimatorSet animatorSetN = new AnimatorSet();
            animatorSetN.playTogether(animatorXN, animatorYN);
            animatorSetN.setInterpolator(new LinearInterpolator());
            animatorSetN.start();
        }
    };

    /**
     * Also syncs currentSkuId, so detail must be non-null; the buy button is not recoloured here.
     */
    public void setCurrentSku(ProductSkuDetail detail) {
        this.currentSku = detail;
        this.currentSkuId = currentSku.getId();
    }

    /**
     * Entries from the last purchasability response, kept so later SKU changes can recolour the
     * buy button without a request.
     */
    private List<ProductPurchasableBean.PurchasabilitiesBean> purchasabilities;
    /**
     * Built once from the SKU list and never reset, so only the first call with a SKU list sends a
     * request.
     */
    private List<String> skuIds;

    /**
     * The first call with a SKU list fetches purchasability for every SKU id; any later call, or
     * one made without a list, only reapplies updateBuyButton with the cached entries.
     */
    public void loadPurchasability() {
        if (skuIds == null && skuDetails != null) {
            skuIds = new ArrayList<>();
            for (ProductSkuDetail item : skuDetails) {
                skuIds.add(item.getId());
            }

            WishListSync.fetchPurchasable(skuIds, purchasableObserver);
        } else {
            updateBuyButton();
        }
    }

    /**
     * Stores the returned entries and recolours; errors are only printed, so purchasabilities
     * keeps its earlier value.
     */
    Observer<ProductPurchasableBean> purchasableObserver = new Observer<ProductPurchasableBean>() {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(ProductPurchasableBean bean) {
            onPurchasable(bean);
        }

        public void onPurchasable(ProductPurchasableBean bean) {
            purchasabilities = bean.getPurchasabilities();
            updateBuyButton();
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
        }

        @Override
        public void onComplete() {
        }
    };

    /**
     * Returns without change when there is no current id or there are no entries. Otherwise the
     * first entry whose sku equals currentSkuId sets purchasable and a theme or grey background.
     * With no match, both stay as they were.
     */
    private void updateBuyButton() {
        if (TextUtils.isEmpty(currentSkuId) || purchasabilities == null || purchasabilities.size() <= 0) {
            return;
        }
        for (ProductPurchasableBean.PurchasabilitiesBean item : purchasabilities) {
            if (item.getSku().equals(currentSkuId)) {
                purchasable = item.isPurchasability();
                if (item.isPurchasability()) {
                    binding.llBottomBuy.tvBuy.setBackgroundColor(context.getResources().getColor(R.color.app_theme));
                } else {
                    binding.llBottomBuy.tvBuy.setBackgroundColor(context.getResources().getColor(R.color.color_CCCCCC));
                }
                break;
            }
        }
    }

    /**
     * Replaces cartItems with the server cart and shows its item count on the badge, hiding the
     * badge when the cart is empty; a null cart leaves cartItems untouched.
     */
    private Observer<WishListBean> cartObserver = new Observer<WishListBean>() {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(WishListBean shoppingCart) {
            onCartLoaded(shoppingCart);
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
        }

        @Override
        public void onComplete() {
        }

        public void onCartLoaded(WishListBean shoppingCart) {
            WishListBean.CartBean cart = shoppingCart.getCart();
            if (cart == null) {
                return;
            }
            cartItems.clear();
            List<WishListBean.CartBean.ItemsBean> items = cart.getItems();
            if (items != null && items.size() > 0) {
                binding.llBottomBuy.tvCartNumber.setVisibility(View.VISIBLE);
                binding.llBottomBuy.tvCartNumber.setText(items.size() + "");
                cartItems.addAll(items);
            } else {
                binding.llBottomBuy.tvCartNumber.setVisibility(View.GONE);
            }
        }
    };

    public void loadWishList() {
        WishListSync.fetchWishList(cartObserver);
    }

    /**
     * Returns the live list rather than a copy, so changes made by a caller affect the badge count
     * and later requests.
     */
    public List<WishListBean.CartBean.ItemsBean> getCartItems() {
        return cartItems;
    }
}
