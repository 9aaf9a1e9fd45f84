/*
 * Shows product recommendations, the wish list count badge and product banners, using locally
 * cached rows first and then network answers. Call bindViews before the other methods: it supplies
 * the shared recommendation list, which is also the lock, along with the badge and the refresh
 * layout. Database reads and writes run on ThreadPoolUtils tasks, and every view change for the
 * list or badge goes through uiHandler on the main looper. The dataReceived flag lets a network
 * answer or error suppress any cached recommendations still waiting to show, and fresh results are
 * written to the database before they are shown.
 */
package com.torderio.ap.vmo.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torderio.ap.vmo.BasePullListHelper;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.db.DbManager;
import com.torderio.ap.vmo.http.DashboardApi;
import com.torderio.ap.vmo.http.HttpClient;
import com.torderio.ap.vmo.http.ProductApi;
import com.torderio.ap.vmo.http.error.ErrorHandler;
import com.torderio.ap.vmo.model.BaseResponse;
import com.torderio.ap.vmo.model.RecommendProduct;
import com.torderio.ap.vmo.model.dashboard.AdsBean;
import com.torderio.ap.vmo.model.dashboard.AdsBean_Table;
import com.torderio.ap.vmo.model.wishlist.ProductInfo;
import com.torderio.ap.vmo.model.wishlist.ProductInfo_Table;
import com.torderio.ap.vmo.model.wishlist.WishListBean;
import com.torderio.ap.vmo.ui.recommendation.RecommendationActivity;
import com.torderio.ap.vmo.util.ThreadPoolUtils;
import com.teltator.pulltorefresh.PtrClassicFrameLayout;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class RecommendationPresenter extends BasePullListHelper {
    /**
     * Written by loadLocalData on a worker thread and read by message 0 of uiHandler, so the badge
     * shows the count from the most recent query.
     */
    private List<ProductInfo> wishProducts;
    /**
     * Owned by the caller of bindViews and filled in place, so the activity's pager sees the same
     * list; it also serves as the lock around clear-and-fill and the database save, and
     * synchronizing on it before bindViews would throw NullPointerException.
     */
    private List<RecommendProduct> recommendProducts;
    private TextView cartBadge;
    /**
     * Reset to false by requestRecommendations and set true on a network answer or error;
     * loadLocalData checks it before showing cached data.
     */
    private boolean dataReceived;
    private PtrClassicFrameLayout refreshLayout;

    public RecommendationPresenter(Context context) {
        super(context);
    }

    public void bindViews(List<RecommendProduct> recommendProducts, TextView cartBadge, PtrClassicFrameLayout refreshLayout) {
        this.recommendProducts = recommendProducts;
        this.cartBadge = cartBadge;
        this.refreshLayout = refreshLayout;
    }

    public void subscribeWishList() {
        // The observer below updates the badge from the cart it receives.
        WishListSync.fetchWishList(wishListObserver);
    }

    Observer<WishListBean> wishListObserver = new Observer<WishListBean>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(WishListBean wish) {
            updateCartBadge(wish);
        }

        // Counts the cart items: with 3 items the badge reads "3" and is shown, with none it is
        // hidden, and a null cart leaves the badge as it was.
        private void updateCartBadge(WishListBean wish) {
            WishListBean.CartBean cartBean = wish.getCart();
            if (cartBean != null) {
                List<?> wishProducts = cartBean.getItems();
                if (wishProducts != null && wishProducts.size() > 0) {
                    RecommendationPresenter.this.cartBadge.setText("" + wishProducts.size());
                    RecommendationPresenter.this.cartBadge.setVisibility(View.VISIBLE);
                } else {
                    RecommendationPresenter.this.cartBadge.setVisibility(View.GONE);
                }
            }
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
     * isInBackground true only refreshes the badge from the database; false also restores cached
     * recommendations.
     */
    public void loadLocalDataAsync(final boolean isInBackground) {
        ThreadPoolUtils.execute(() -> loadLocalData(isInBackground));
    }

    // 0: update the wish list badge, 1: show cached recommendations, 2: show fetched recommendations and stop refreshing
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (wishProducts != null && wishProducts.size() > 0) {
                        cartBadge.setText("" + wishProducts.size());
                        cartBadge.setVisibility(View.VISIBLE);
                    } else {
                        cartBadge.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    ((RecommendationActivity) context).initViewPager(recommendProducts);
                    break;
                case 2:
                    ((RecommendationActivity) context).initViewPager(recommendProducts);
                    refreshLayout.refreshComplete();
                    break;
            }
        }
    };

    /**
     * This runs off the main thread and leaves list and view changes to uiHandler. Cached
     * recommendations are added only while dataReceived is false, so they are skipped once a
     * network answer or error has arrived.
     */
    private void loadLocalData(final boolean isInBackground) {
        // Each message 0 reads wishProducts when it is handled, so the badge shows whichever query
        // result the field holds at that moment.
        wishProducts = DbManager.getInstance().queryList2(ProductInfo.class, ProductInfo_Table.addedWish.eq(1));
        uiHandler.sendEmptyMessage(0);
        if (!isInBackground) {
            wishProducts = DbManager.getInstance().queryList2(ProductInfo.class, ProductInfo_Table.addedWish.eq(1));
            uiHandler.sendEmptyMessage(0);
            List<RecommendProduct> localDatas = DbManager.getInstance().queryAll(RecommendProduct.class);
            // dataReceived is tested here and again inside the posted task, because a network
            // answer can arrive between the database read and the moment the main thread runs the
            // task.
            if (localDatas != null && localDatas.size() > 0 && !dataReceived) {
                uiHandler.post(() -> {
                    if (!dataReceived) {
                        // Locking keeps this clear-and-fill from interleaving with the network
                        // handler or with saveRecommendations, which work on the same list.
                        synchronized (recommendProducts) {
                            recommendProducts.clear();
                            recommendProducts.addAll(localDatas);
                        }
                        uiHandler.sendEmptyMessage(1);
                    }
                });
            }
        }
    }

    public void requestRecommendations() {
        // Clearing the flag lets cached data show again until this request answers.
        dataReceived = false;
        ProductApi productApi = ProductApi.getInstance();
        Observable<BaseResponse<List<RecommendProduct>>> observable = productApi.getRecommendProducts();
        HttpClient.getInstance().subscribe(observable, new Observer<BaseResponse<List<RecommendProduct>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse<List<RecommendProduct>> response) {
                handleRecommendations(response);
            }

            @Override
            public void onError(Throwable e) {
                // Marking the error as received stops cached data from replacing the view after
                // the failure, and ending the refresh here stops the pull indicator, because no
                // save and no message 2 follow an error.
                dataReceived = true;
                refreshLayout.refreshComplete();
                ErrorHandler.handleError(context, e);

            }

            @Override
            public void onComplete() {

            }

            private void handleRecommendations(BaseResponse<List<RecommendProduct>> response) {
                dataReceived = true;
                if (response != null) {
                    List<RecommendProduct> recList = response.getData();
                    // A null data list still clears the shown list, so the empty result is saved
                    // and rendered as empty.
                    synchronized (recommendProducts) {
                        recommendProducts.clear();
                        if (recList != null) {
                            recommendProducts.addAll(recList);
                        }
                    }
                    // The pager is refreshed and the pull ends only after the save, through
                    // message 2.
                    saveRecommendationsAsync();
                }
            }
        });
    }

    private void saveRecommendationsAsync() {
        ThreadPoolUtils.execute(() -> saveRecommendations());
    }

    private void saveRecommendations() {
        // Holding the list lock while deleting and saving keeps the table equal to one complete
        // answer; deleting every row first means items missing from the new answer do not linger
        // in the cache.
        synchronized (recommendProducts) {
            DbManager.getInstance().deleteAll(RecommendProduct.class);
            DbManager.getInstance().saveAll(recommendProducts);
        }
        uiHandler.sendEmptyMessage(2);
    }

    public void loadBanners() {
        // Reads cached ads whose position is "PRODUCT" on the calling thread and hands them
        // straight to the activity's banner.
        List<AdsBean> adsBeans = DbManager.getInstance().queryList2(AdsBean.class, AdsBean_Table.position.eq("PRODUCT"));
        ((RecommendationActivity) context).initBanner(adsBeans);
    }

    public void requestAds() {
        DashboardApi dashboardApi = DashboardApi.getInstance();
        Observable<BaseResponse<List<AdsBean>>> observable = dashboardApi.getProductAds();
        HttpClient.getInstance().subscribe(observable, new Observer<BaseResponse<List<AdsBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse<List<AdsBean>> response) {
                handleAds(response);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
            }

            private void handleAds(BaseResponse<List<AdsBean>> response) {
                if (response != null) {
                    List<AdsBean> adsBeans = response.getData();
                    ((RecommendationActivity) context).initBanner(adsBeans);
                    if (adsBeans != null && adsBeans.size() > 0) {
                        for (AdsBean bean : adsBeans) {
                            // Each ad is inserted if its row does not exist and updated otherwise,
                            // so repeated answers do not duplicate rows.
                            boolean flag = bean.exists();
                            if (!flag) {
                                bean.save();
                            } else {
                                bean.update();
                            }
                        }
                    } else {
                        // An empty or missing answer clears the cached "PRODUCT" ads, so
                        // loadBanners then shows nothing.
                        DbManager.getInstance().deleteWhere(AdsBean.class, AdsBean_Table.position.eq("PRODUCT"));
                    }
                } else {
                    DbManager.getInstance().deleteWhere(AdsBean.class, AdsBean_Table.position.eq("PRODUCT"));
                }
            }
        });

    }

    /**
     * Matches exact upper-case codes to localized labels; null, empty and unmatched codes,
     * including lower case such as "lipcolor", all give the unknown label.
     */
    public String getCategoryName(String category) {
        if (TextUtils.isEmpty(category)) {
            return context.getString(R.string.unknown);
        }
        if (category.equals("ALL")) {
            return context.getResources().getString(R.string.all);
        }
        if (category.equals("FOUNDATION")) {
            return context.getResources().getString(R.string.make_up_foundation);
        }

        if (category.equals("EYELINER")) {
            return context.getResources().getString(R.string.make_up_eyeliner);
        }

        if (category.equals("LIPCOLOR")) {
            return context.getResources().getString(R.string.make_up_lip_color);
        }

        if (category.equals("MASCARA")) {
            return context.getResources().getString(R.string.make_up_mascara);
        }
        if (category.equals("BLUSH")) {
            return context.getResources().getString(R.string.make_up_blush);
        }

        if (category.equals("EYESHADOW")) {
            return context.getResources().getString(R.string.make_up_eye_shadow);
        }
        return context.getString(R.string.unknown);
    }
}
