/*
 * Drives the makeup detail screen: it loads brief info for the given SKUs, decides which of them
 * can go to the wish list, and keeps a local cart mirror whose size is shown on a badge.
 * setBinding and setAdapterAndSkus must run before the loading and cart methods, which use
 * binding, adapter and skuList. refreshWishButton fills wishProducts from skuList. addToWishList
 * sends those products, merged with cartItems, to the server when the user is logged in. addToCart
 * then raises cartItems, plays the fly-to-cart animation and writes the products to the local
 * database. cartItems is rebuilt either from the database (loadCartFromWishList) or from the
 * server (subscribeCartUpdates).
 */
package com.torderio.ap.vmo.presenter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.torderio.ap.vmo.MainApplication;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.db.DbManager;
import com.torderio.ap.vmo.makeup.presenter.MakeupLayoutAdjuster;
import com.torderio.ap.vmo.databinding.ActivityMakeUpDetailBinding;
import com.torderio.ap.vmo.http.ProductApi;
import com.torderio.ap.vmo.http.error.ErrorHandler;
import com.torderio.ap.vmo.http.splunktrack.HttpTraceApi;
import com.torderio.ap.vmo.model.BaseResponse;
import com.torderio.ap.vmo.model.product.SkuInfo;
import com.torderio.ap.vmo.model.product.SkuInfoRequest;
import com.torderio.ap.vmo.model.wishlist.AddWishListRequest;
import com.torderio.ap.vmo.model.wishlist.ProductInfo;
import com.torderio.ap.vmo.model.wishlist.ProductInfo_Table;
import com.torderio.ap.vmo.model.wishlist.WishListBean;
import com.torderio.ap.vmo.ui.dialog.ProgressLoadingDialog;
import com.torderio.ap.vmo.ui.makeup.MakeUpDetailActivity;
import com.torderio.ap.vmo.util.ShopCartAnimatorUtils;
import com.teltator.pulltorefresh.recyclerview.RecyclerAdapterWithHF;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class MakeUpDetailPresenter extends MakeupLayoutAdjuster {
    private ActivityMakeUpDetailBinding binding;
    /**
     * Products the wish button will add; rebuilt by refreshWishButton and read by addToWishList
     * and addToCart.
     */
    private List<ProductInfo> wishProducts = new ArrayList<>();
    /**
     * Local mirror of the cart; its size is the number shown on the badge.
     */
    private List<WishListBean.CartBean.ItemsBean> cartItems = new ArrayList<>();
    private RecyclerAdapterWithHF adapter;
    private List<SkuInfo> skuList;
    /**
     * Created fresh on each logged-in addToWishList and dismissed by addWishObserver.
     */
    private ProgressLoadingDialog loadingDialog;
    /**
     * Result of the server wish-list call: only success goes on to addToCart, so a failed request
     * changes neither cartItems nor the database.
     */
    private Observer<JSONObject> addWishObserver = new Observer<JSONObject>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(JSONObject jsonObject) {
            loadingDialog.dismiss();
            addToCart();
        }

        @Override
        public void onError(Throwable e) {
            ErrorHandler.handleError(context, e);
            loadingDialog.dismiss();
            e.printStackTrace();
        }

        @Override
        public void onComplete() {

        }
    };
    /**
     * Runs once per finished animation, and playCartAnimation can start one per visible item, so
     * the badge text and pop may repeat; the badge is shown once the count is above zero but is
     * not hidden here at zero.
     */
    private ShopCartAnimatorUtils.AnimationListener animationListener = new ShopCartAnimatorUtils.AnimationListener() {
        @Override
        public void onAnimationEnd() {
            TextView tvCartNo = binding.llBigWish.tvCartNumber;
            int cartNumber = cartItems.size();
            if (cartNumber > 0) {
                binding.llBigWish.tvCartNumber.setVisibility(View.VISIBLE);
            }

            tvCartNo.setText(String.valueOf(cartNumber));

            // The badge grows from half to full size on both axes at once.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(binding.llBigWish.tvCartNumber, "scaleX", 0.5f, 1f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(binding.llBigWish.tvCartNumber, "scaleY", 0.5f, 1f);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(scaleX, scaleY);
            set.setInterpolator(new LinearInterpolator());
            set.start();
        }
    };

    public MakeUpDetailPresenter(Context context) {
        super(context);
    }

    public void setBinding(ActivityMakeUpDetailBinding binding) {
        this.binding = binding;
    }

    /**
     * 从服务端获取需要显示的产品信息
     */
    public void loadSkuInfo(List<String> skuids) {
        // Results arrive on the main thread, where they replace the contents of skuList in place.
        SkuInfoRequest skuInfoRequest = new SkuInfoRequest(skuids);
        ProductApi.getInstance().getSkuBrief(skuInfoRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<List<SkuInfo>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse<List<SkuInfo>> skuInfoBaseResponse) {
                // A null response or missing data returns before setRefreshCompleted and leaves
                // the list as it was.
                if (skuInfoBaseResponse == null || skuInfoBaseResponse.getData() == null) {
                    return;
                }
                binding.rvContent.setRefreshCompleted();
                List<SkuInfo> data = skuInfoBaseResponse.getData();
                skuList.clear();
                skuList.addAll(data);
                adapter.notifyDataSetChanged();
                // The wish button is checked against the new SKUs first; the makeup button is set
                // up only for a non-empty list inside MakeUpDetailActivity.
                refreshWishButton();
                if (skuList != null && skuList.size() > 0 && context instanceof MakeUpDetailActivity) {
                    ((MakeUpDetailActivity) context).initMakeUpButton();
                }
            }

            @Override
            public void onError(Throwable e) {
                binding.rvContent.setRefreshCompleted();
                // The error handler also receives the list view and the current SKUs.
                ErrorHandler.handleError(context, e, binding.rvContent, skuList);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void refreshWishButton() {
        wishProducts.clear();
        if (skuList != null && skuList.size() > 0) {
            for (SkuInfo info : skuList) {
                // Only SKUs flagged isShowLink can be added. The stored product is used when one
                // exists, so its saved quantity and wish fields carry over. Otherwise a new,
                // unsaved ProductInfo is built from the SKU's price, unit, thumbnail, id and name.
                if (info.isIsShowLink()) {
                    ProductInfo exsitsProduct = DbManager.getInstance().querySingleWhere(ProductInfo.class, ProductInfo_Table.id.eq(info.getSku_id()));
                    if (exsitsProduct == null || !exsitsProduct.exists()) {
                        ProductInfo productInfo = new ProductInfo();
                        productInfo.setPrice(info.getPrice());
                        productInfo.setPrice_unit(info.getPrice_unit());
                        productInfo.setImage_thumbnail(info.getImage_thumbnail());
                        productInfo.setId(info.getSku_id());
                        productInfo.setName(info.getName());
                        exsitsProduct = productInfo;
                    }
                    wishProducts.add(exsitsProduct);
                }
            }
            // The button is visible only when at least one SKU qualified, and it is hidden for a
            // null or empty skuList.
            if (wishProducts.size() <= 0) {
                binding.tvAddWish.setVisibility(View.GONE);
            } else {
                binding.tvAddWish.setVisibility(View.VISIBLE);
            }
        } else {
            binding.tvAddWish.setVisibility(View.GONE);
        }

    }

    public void addToWishList() {
        // Guests skip the server and only record the items locally through addToCart.
        if (MainApplication.getInstance().isLoggedIn()) {
            AddWishListRequest request = new AddWishListRequest();

            List<AddWishListRequest.ItemsBean> items = new ArrayList<>();
            // Each wish product is tracked once per call, before the request is sent and whatever
            // its outcome.
            for (ProductInfo productInfo : wishProducts) {
                AddWishListRequest.ItemsBean itemsBean = new AddWishListRequest.ItemsBean();
                itemsBean.setQuantity(1);//默认只添加一个
                itemsBean.setSku(productInfo.getId());
                items.add(itemsBean);
                //统计
                trackAddToCart(productInfo);

            }
            if (cartItems != null && cartItems.size() > 0) {//将已有的购物车合并
                for (WishListBean.CartBean.ItemsBean itemsBean : cartItems) {
                    AddWishListRequest.ItemsBean item = new AddWishListRequest.ItemsBean();
                    item.setQuantity(itemsBean.getQuantity());
                    item.setSku(itemsBean.getSku());
                    // Existing cart items are merged in. One with no equal entry (by
                    // AddWishListRequest.ItemsBean.equals) is appended with its cart quantity.
                    // Otherwise the entry with the same sku gets the cart quantity plus one,
                    // capped at 99: 3 becomes 4, and 99 stays 99.
                    if (!items.contains(item)) {
                        items.add(item);
                    } else {
                        for (AddWishListRequest.ItemsBean itemsBean1 : items) {
                            if (itemsBean.getSku().equals(itemsBean1.getSku())) {
                                itemsBean1.setQuantity(itemsBean.getQuantity() >= 99 ? 99 : itemsBean.getQuantity() + 1);
                            }
                        }
                    }
                }
            }

            request.setItems(items);

            loadingDialog = new ProgressLoadingDialog(context);
            loadingDialog.showWithMessage("\u6b63\u5728\u52a0\u5165\u613f\u671b\u5355...");
            // addWishObserver dismisses the dialog on both success and error.
            WishListSync.addToWishList(request, addWishObserver);
        } else {
            addToCart();
        }

    }

    private void playCartAnimation() {
        //获取item view
        List<View> headerViews = adapter.getHeaders();
        // Positions are offset by the header count, and only items currently laid out
        // (findViewByPosition not null) animate toward the cart icon; the cast needs the context
        // to be MakeUpDetailActivity.
        for (int i = 0; i < skuList.size(); i++) {
            View itemView = binding.rvContent.getLayoutManager().findViewByPosition(headerViews.size() + i);
            if (itemView != null) {
                ImageView ivItemImage = (ImageView) itemView.findViewById(R.id.img_product_detail);
                new ShopCartAnimatorUtils().AddToCartAnimation((MakeUpDetailActivity) context, ivItemImage, 90, 90, ivItemImage, binding.llBigWish.ivBigCart, animationListener);
            }
        }
    }

    private void addToCart() {
        //加入到cartItems中显示购物车变化，标识每个item变化几个
        for (ProductInfo productInfo : wishProducts) {
            // cartItems is updated before the animation starts because the badge reads its size
            // when each animation ends.
            WishListBean.CartBean.ItemsBean cartProduct = new WishListBean.CartBean.ItemsBean();
            cartProduct.setQuantity(productInfo.getQuantity());
            cartProduct.setSku(productInfo.getId());

            // An item with no equal cart entry is added as new, which raises the badge count by
            // one. Otherwise the cart entry with that sku and the product both get the cart
            // quantity plus one, capped at 99; 5 becomes 6 on both.
            if (!cartItems.contains(cartProduct)) {//用户添加新产品，cartNumber需要增加
                cartItems.add(cartProduct);
            } else {
                for (WishListBean.CartBean.ItemsBean itemsBean : cartItems) {
                    if (itemsBean.getSku().equals(productInfo.getId())) {
                        productInfo.setQuantity(itemsBean.getQuantity() >= 99 ? 99 : itemsBean.getQuantity() + 1);
                        itemsBean.setQuantity(itemsBean.getQuantity() >= 99 ? 99 : itemsBean.getQuantity() + 1);
                    }
                }
            }
        }
        //播放购物车添加动画
        playCartAnimation();

        //添加到localdb
        for (int index = 0; index < wishProducts.size(); index++) {
            ProductInfo productInfo = wishProducts.get(index);
            productInfo.setSelectedType(1);
            productInfo.setQuantity(productInfo.getQuantity() > 1 ? productInfo.getQuantity() : 1);//至少一个
            // Spacing by (size - index) seconds gives each product a distinct time, with the first
            // in the list the latest: with three products, index 0 gets now + 3000 ms and index 2
            // gets now + 1000 ms.
            productInfo.setAdd2WishTime(System.currentTimeMillis() + (wishProducts.size() - index) * 1000);
            // Marks the row as in the wish list, which is the filter loadCartFromWishList queries
            // on.
            productInfo.setAddedWish(1);
            if (productInfo.exists()) {
                productInfo.update();
            } else {
                productInfo.save();
            }
        }
    }

    /**
     * addedwish=true的产品个数
     */
    public void loadCartFromWishList() {
        // The badge shows the number of rows, not the sum of their quantities; rows are put in
        // ProductInfo's own sort order before cartItems is rebuilt from them.
        List<ProductInfo> productInfos = DbManager.getInstance().queryList2(ProductInfo.class, ProductInfo_Table.addedWish.eq(1));
        cartItems.clear();
        if (productInfos != null && productInfos.size() > 0) {
            binding.llBigWish.tvCartNumber.setVisibility(View.VISIBLE);
            int cartNumber = productInfos.size();
            binding.llBigWish.tvCartNumber.setText(cartNumber + "");
            Collections.sort(productInfos);
            for (ProductInfo productInfo : productInfos) {
                WishListBean.CartBean.ItemsBean itemsBean = new WishListBean.CartBean.ItemsBean();
                itemsBean.setQuantity(productInfo.getQuantity());
                itemsBean.setSku(productInfo.getId());
                cartItems.add(itemsBean);
            }
        } else {
            // With no rows the badge is hidden and reset to 0.
            binding.llBigWish.tvCartNumber.setVisibility(View.GONE);
            binding.llBigWish.tvCartNumber.setText("0");
        }
    }

    public void subscribeCartUpdates() {
        // The result is handled by cartObserver.
        WishListSync.fetchWishList(cartObserver);
    }

    /**
     * Replaces cartItems with the server cart; a response without a cart leaves cartItems and the
     * badge unchanged, and an empty cart hides the badge.
     */
    Observer<WishListBean> cartObserver = new Observer<WishListBean>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(WishListBean wishListBean) {
            WishListBean.CartBean cartBean = wishListBean.getCart();
            if (cartBean != null) {
                List<WishListBean.CartBean.ItemsBean> productInfos = cartBean.getItems();
                cartItems.clear();
                if (productInfos != null && productInfos.size() > 0) {
                    binding.llBigWish.tvCartNumber.setVisibility(View.VISIBLE);
                    int cartNumber = productInfos.size();
                    binding.llBigWish.tvCartNumber.setText(cartNumber + "");
                    cartItems.addAll(productInfos);
                } else {
                    binding.llBigWish.tvCartNumber.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            // Failures are only logged; the cart loaded earlier stays in use.
            e.printStackTrace();
        }

        @Override
        public void onComplete() {

        }
    };

    /**
     * Must be set before loadSkuInfo, refreshWishButton or playCartAnimation; skuList is kept by
     * reference and modified in place by loadSkuInfo.
     */
    public void setAdapterAndSkus(RecyclerAdapterWithHF adapter, List<SkuInfo> skuList) {
        this.adapter = adapter;
        this.skuList = skuList;
    }

    /**
     * Returns the same list object, not a copy.
     */
    public List<SkuInfo> getSkuList() {
        return skuList;
    }

    private void trackAddToCart(ProductInfo productInfo) {
        // Sends the sku id and name to the tracking API.
        HttpTraceApi.getInstance().clickAddToShoppingCart(productInfo.getId(), productInfo.getName());
    }
}
