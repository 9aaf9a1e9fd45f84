/*
 * Keeps the local database's ad and product tables in step with the server for the home screen.
 * refreshAll starts three separate ad requests for the loading page, the home banner and product
 * ads. Each request saves or updates the returned rows, or deletes the rows for its position when
 * the response is null or empty. refreshAll also restarts a five-minute interval that pulls
 * incremental product updates, and sets the makeup resource callback when the application is
 * running. The interval subscription is the only state shared between calls: startPeriodicSync
 * disposes the old one before creating a new one, and release disposes it. The home-banner result
 * also calls CN_MainActivity.initBanner, so the context must be that activity.
 */
package com.torderio.ap.vmo.presenter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.torderio.ap.vmo.BasePullListHelper;
import com.torderio.ap.vmo.MainApplication;
import com.torderio.ap.vmo.db.DbManager;
import com.torderio.ap.vmo.http.DashboardApi;
import com.torderio.ap.vmo.http.HttpClient;
import com.torderio.ap.vmo.http.ProductApi;
import com.torderio.ap.vmo.model.BaseResponse;
import com.torderio.ap.vmo.model.dashboard.AdsBean;
import com.torderio.ap.vmo.model.dashboard.AdsBean_Table;
import com.torderio.ap.vmo.model.wishlist.ProductInfo;
import com.torderio.ap.vmo.makeup.presenter.MakeupSdkInitializer;
import com.torderio.ap.vmo.ui.main.CN_MainActivity;
import com.torderio.ap.vmo.util.CLog;
import com.torderio.ap.vmo.util.PreferencesUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

public class HomeDataPresenter extends BasePullListHelper {
    /**
     * Only read and written through getReady and setReady; no request in this class changes it.
     */
    public boolean ready = false;
    /**
     * Created once in the constructor and reused by every initResources call, so repeated
     * refreshAll calls replace its callback rather than create new initializers.
     */
    MakeupSdkInitializer resourceInitializer;
    /**
     * Handle of the current sync interval; null until the first startPeriodicSync, and possibly
     * already disposed after release.
     */
    private Disposable syncDisposable;

    public HomeDataPresenter(Context context) {
        super(context);
        resourceInitializer = new MakeupSdkInitializer(context);
        resourceInitializer.setLookUpdating(false);
    }

    /**
     * These requests run independently and can finish in any order. Each call to refreshAll
     * replaces the previous interval.
     */
    public void refreshAll() {//完成全部api调用
        loadLoadingAds();
        loadHomeAds();
        //每隔5分钟sync一次
        startPeriodicSync();
        loadProductAds();
        // Resource setup is skipped while the application reports it is not running; the ad and
        // sync requests above go out either way.
        if (MainApplication.getInstance().isRunning()) {
            initResources();
        }
    }

    public boolean getReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    private void startPeriodicSync() {
        // Disposing first keeps at most one interval alive; without it every refreshAll would add
        // another five-minute sync stream.
        release();
        // An initial delay of 0 makes the first sync fire at once, then every 5 minutes;
        // Observable.interval emits on RxJava's computation scheduler by default, and syncProducts
        // moves its own request onto the io scheduler.
        syncDisposable = Observable.interval(0L, 5L, TimeUnit.MINUTES).subscribe(this::onSyncTick);
    }

    /** Stops the periodic sync; called when the screen is destroyed. */
    public void release() {
        // Guarded so release can be called before any sync has started, or more than once.
        if (syncDisposable != null && !syncDisposable.isDisposed()) {
            syncDisposable.dispose();
        }
    }

    /**
     * The tick value (0, 1, 2, ...) is ignored; each tick only starts one new sync request.
     */
    private void onSyncTick(Long l) throws Exception {
        syncProducts();
    }

    private void initResources() {
        // Only logs when the initializer reports completion; nothing else in this class waits for
        // it.
        resourceInitializer.setInitCallback(new MakeupSdkInitializer.InitCallback() {
            @Override
            public void onInitialized() {
                CLog.e("MakeUp", "onInitialized");
            }
        });
    }

    private void loadLoadingAds() {//加载Loading广告
        HttpClient.getInstance().subscribe(DashboardApi.getInstance().getLoadingAds(), new Observer<BaseResponse<List<AdsBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse<List<AdsBean>> listBaseResponse) {
                // A null response and an empty list both clear the LOADINGPAGE rows; a non-empty
                // list is written row by row (save when the row is new, update otherwise), so rows
                // missing from the response stay in place.
                if (listBaseResponse != null && listBaseResponse != null) {
                    List<AdsBean> adsBeans = listBaseResponse.getData();
                    if (adsBeans != null && adsBeans.size() > 0) {
                        // Only the first ad's image is prefetched; the target ignores the file, so
                        // the download only fills Glide's cache for later display.
                        AdsBean adsBean = adsBeans.get(0);
                        for (AdsBean bean : adsBeans) {
                            if (!bean.exists()) {
                                bean.save();
                            } else {
                                bean.update();
                            }
                        }
                        //预先下载图片
                        Glide.with(((Context) context)).load(adsBean.getImageUrl()).downloadOnly(new SimpleTarget<File>() {
                            @Override
                            public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {

                            }
                        });
                    } else {
                        DbManager.getInstance().deleteWhere(AdsBean.class, AdsBean_Table.position.eq("LOADINGPAGE"));
                    }
                } else {
                    DbManager.getInstance().deleteWhere(AdsBean.class, AdsBean_Table.position.eq("LOADINGPAGE"));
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


    private void loadHomeAds() {//请求ADS
        HttpClient.getInstance().subscribe(DashboardApi.getInstance().getHomeAds(), new Observer<BaseResponse<List<AdsBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse<List<AdsBean>> adsBeanBaseResponse) {
                // Same save-or-clear rule as the loading ads, for the HOMEPAGE position; an empty
                // response clears the table but does not touch the banner already on screen.
                if (adsBeanBaseResponse != null && adsBeanBaseResponse != null) {
                    List<AdsBean> listAds = adsBeanBaseResponse.getData();
                    // initBanner below casts the context to CN_MainActivity, so the presenter must
                    // be built with that activity whenever home ads come back non-empty.
                    if (listAds != null && listAds.size() > 0) {
                        for (AdsBean bean : listAds) {
                            if (!bean.exists()) {
                                bean.save();
                            } else {
                                bean.update();
                            }
                        }
                        ((CN_MainActivity) context).initBanner(listAds);
                    } else {
                        DbManager.getInstance().deleteWhere(AdsBean.class, AdsBean_Table.position.eq("HOMEPAGE"));
                    }
                } else {
                    DbManager.getInstance().deleteWhere(AdsBean.class, AdsBean_Table.position.eq("HOMEPAGE"));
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


    private void loadProductAds() {//加载产品广告
        HttpClient.getInstance().subscribe(DashboardApi.getInstance().getProductAds(), new Observer<BaseResponse<List<AdsBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse<List<AdsBean>> listBaseResponse) {
                // Product ads are only stored, not shown here; null or empty responses clear the
                // PRODUCT position.
                if (listBaseResponse != null && listBaseResponse != null) {
                    List<AdsBean> adsBeans = listBaseResponse.getData();
                    if (adsBeans != null && adsBeans.size() > 0) {
                        for (AdsBean bean : adsBeans) {
                            if (!bean.exists()) {
                                bean.save();
                            } else {
                                bean.update();
                            }
                        }
                    } else {
                        DbManager.getInstance().deleteWhere(AdsBean.class, AdsBean_Table.position.eq("PRODUCT"));
                    }
                } else {
                    DbManager.getInstance().deleteWhere(AdsBean.class, AdsBean_Table.position.eq("PRODUCT"));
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

    private void syncProducts() {
        // Timestamp stored by the previous successful sync, sent to getSkuUpdates as a decimal
        // string.
        long sku_lastupdate_time = PreferencesUtil.getLongFromPreferences("last_update_time");
        // Subscribing and observing on io keeps the database writes in onNext off the main thread.
        ProductApi.getInstance().getSkuUpdates(String.valueOf(sku_lastupdate_time))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<Response<BaseResponse<List<ProductInfo>>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Response<BaseResponse<List<ProductInfo>>> baseResponseResponse) {
                BaseResponse<List<ProductInfo>> data = baseResponseResponse.body();
                // A missing body or a non-success result is ignored and leaves the saved timestamp
                // unchanged, so the next tick asks again from the same point.
                if (data != null && data.isResult()) {//成功
                    // The next timestamp comes from the last_updatetime response header and is
                    // saved before any rows are written; Long.valueOf throws if that header is
                    // missing or not numeric, which stops this sync before the database is
                    // touched.
                    List<ProductInfo> products = data.getData();
                    //保存最新时间
                    PreferencesUtil.saveDataToPreferences("last_update_time", Long.valueOf(baseResponseResponse.headers().get("last_updatetime")).longValue());
                    List<ProductInfo> productInfoList = DbManager.getInstance().queryAll(ProductInfo.class);//已经在数据库的产品
                    // With no local products there is no client state to keep, so the whole batch
                    // is bulk-saved and the merge below is skipped.
                    if (productInfoList == null || productInfoList.size() == 0) {
                        //全部新抓
                        DbManager.getInstance().saveAll(products);
                        return;
                    }
                    // Products are matched to stored rows by id; a product not yet in the database
                    // is saved as received.
                    for (ProductInfo productInfo : products) {
                        if (!productInfo.exists()) {
                            productInfo.save();
                        } else {
                            productInfo.setName(productInfo.getName());
                            productInfo.setPrice(productInfo.getPrice());
                            productInfo.setPrice_unit(productInfo.getPrice_unit());
                            productInfo.setImage_thumbnail(productInfo.getImage_thumbnail());
                            //更新产品列表，如果是老人产品，需要添加前端参数(currectMode 拍摄/尝试; quantity 数量)
                            for (ProductInfo infoInDb : productInfoList) {
                                // For a stored product, the client-only wish-list fields
                                // (addedWish, quantity, selectedType, add2WishTime) are copied
                                // from the stored row into the server object before update, so the
                                // refresh does not reset them; a stored row with quantity 3 still
                                // has quantity 3 afterwards.
                                if (productInfo.getId().equals(infoInDb.getId())) {
                                    productInfo.setAddedWish(infoInDb.getAddedWish());
                                    productInfo.setQuantity(infoInDb.getQuantity());
                                    productInfo.setSelectedType(infoInDb.getSelectedType());
                                    productInfo.setAdd2WishTime(infoInDb.getAdd2WishTime());
                                    break;
                                }
                            }
                            productInfo.update();
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Failures are only logged; the interval keeps running and the next tick tries
                // again.
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });

    }

}
