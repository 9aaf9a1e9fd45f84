/*
 * Links the local wish list, which is the ProductInfo rows flagged addedWish == 1, to the remote
 * wish list service. Three static helpers run their request on the io scheduler and deliver
 * results to the caller's observer on the main thread. Two of them return without subscribing when
 * there is nothing to ask for or no login, so the observer is then never called. syncWishList
 * downloads the server list, merges it with the local rows on an io thread, and writes server
 * items into the local rows. submitWishList then uploads the combined list, keeping the larger
 * quantity for each SKU.
 */
package com.torderio.ap.vmo.presenter;

import android.util.Log;

import com.torderio.ap.vmo.MainApplication;
import com.torderio.ap.vmo.db.DbManager;
import com.torderio.ap.vmo.http.WishListService;
import com.torderio.ap.vmo.model.wishlist.AddWishListRequest;
import com.torderio.ap.vmo.model.wishlist.ProductInfo;
import com.torderio.ap.vmo.model.wishlist.ProductInfo_Table;
import com.torderio.ap.vmo.model.wishlist.ProductPurchasableBean;
import com.torderio.ap.vmo.model.wishlist.SkuPurchasableRequest;
import com.torderio.ap.vmo.model.wishlist.WishListBean;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;
import com.raizlabs.android.dbflow.sql.language.Select;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WishListSync {


    /**
     * A null or empty SKU list makes no request, and the observer is never subscribed or notified.
     */
    public static void fetchPurchasable(List<String> skus, Observer<ProductPurchasableBean> observer) {
        if (skus!=null&&skus.size()>0){
            SkuPurchasableRequest request = new SkuPurchasableRequest();
            request.setSkus(skus);
            WishListService.getInstance().checkPurchasability(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        }
    }

    public static void fetchWishList(Observer<WishListBean> observer) {
        // A logged-out user gets no request and no observer callback at all.
        if (!MainApplication.getInstance().isLoggedIn()) {
            return;
        }
        WishListService.getInstance().getWishList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Unlike the fetch helpers, this performs no login or empty-input check before sending.
     */
    public static void addToWishList(AddWishListRequest request, Observer<JSONObject> observer){
        WishListService.getInstance().addToWishList(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public void syncWishList() {
        // Both subscribeOn and observeOn use io, so the database queries and updates inside
        // mergeWishList stay off the main thread.
        WishListService.getInstance().getWishList().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<WishListBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(WishListBean wishListBean) {
                mergeWishList(wishListBean);
            }

            private void mergeWishList(WishListBean wishListBean) {
                //初始化
                List<WishListBean.CartBean.ItemsBean> serverItems = wishListBean.getCart().getItems();
                // Loads every locally flagged product, newest add2WishTime first, because DBFlow's
                // orderBy with false sorts descending.
                List<ProductInfo> localWishItems = new Select().from(ProductInfo.class).where(ProductInfo_Table.addedWish.eq(1)).orderBy(ProductInfo_Table.add2WishTime,false).queryList();
                // The merge picks one of four cases by which side is non-empty: local only, server
                // only, both, or neither.
                if ((serverItems != null && serverItems.size() > 0) || (localWishItems != null && localWishItems.size() > 0)) {
                    //至少一边有数据
                    AddWishListRequest addWishListRequest = new AddWishListRequest();
                    List<AddWishListRequest.ItemsBean> items = new ArrayList<>();
                    // Server empty, local non-empty: every local row becomes an upload item with
                    // its local quantity, for example two local SKUs give two items.
                    if ((serverItems == null || serverItems.size() <= 0) && (localWishItems != null && localWishItems.size() > 0)) {
                        Log.e("合并数据", "server没有愿望单,本地有愿望单");
                        for (ProductInfo info :localWishItems){
                            AddWishListRequest.ItemsBean itemsBean = new AddWishListRequest.ItemsBean();
                            itemsBean.setSku(info.getId());
                            itemsBean.setQuantity(info.getQuantity());
                            items.add(itemsBean);
                        }
                    } else if (serverItems != null && serverItems.size() > 0 && (localWishItems == null || localWishItems.size() <= 0)) {
                        // Server non-empty, local empty: nothing is uploaded because items stays
                        // empty. Only local rows that already exist are flagged, and server SKUs
                        // without a ProductInfo row are skipped.
                        Log.e("合并数据", "server有愿望单,本地没有愿望单");
                        for (WishListBean.CartBean.ItemsBean bean : serverItems) {
                            ProductInfo info = DbManager.getInstance().querySingleWhere(ProductInfo.class,new SQLCondition[]{ProductInfo_Table.id.eq(bean.getSku())});
                            if(info!=null&&info.exists()) {
                                info.setAddedWish(1);
                                info.setQuantity(bean.getQuantity());
                                // The add time is the sync moment, not the time the item was added
                                // on the server.
                                info.setAdd2WishTime(System.currentTimeMillis());
                                info.update();
                            }
                        }
                    } else {
                        Log.e("合并数据", "server有愿望单,本地有愿望单");
                        // Both sides non-empty: each server item joins the upload list, and a
                        // matching local row is flagged only if it is not already flagged. Already
                        // flagged rows keep their own quantity and time.
                        for (WishListBean.CartBean.ItemsBean serverItem : serverItems) {
                            AddWishListRequest.ItemsBean serverAddWishItem = new AddWishListRequest.ItemsBean();
                            serverAddWishItem.setQuantity(serverItem.getQuantity());
                            serverAddWishItem.setSku(serverItem.getSku());
                            ProductInfo serverOnlyInfo = DbManager.getInstance().querySingleWhere(ProductInfo.class,new SQLCondition[]{ProductInfo_Table.id.eq(serverItem.getSku())});
                            if(serverOnlyInfo!=null&&serverOnlyInfo.exists()&&serverOnlyInfo.getAddedWish()!=1) {
                                serverOnlyInfo.setAddedWish(1);
                                serverOnlyInfo.setQuantity(serverItem.getQuantity());
                                serverOnlyInfo.setAdd2WishTime(System.currentTimeMillis());
                                serverOnlyInfo.update();
                            }
                            // Duplicate detection relies on AddWishListRequest.ItemsBean.equals.
                            // When it reports a match, the loop below finds the entry by SKU and
                            // keeps the larger quantity.
                            if (!items.contains(serverAddWishItem)) {
                                items.add(serverAddWishItem);
                            } else {
                                for (AddWishListRequest.ItemsBean iBean : items) {
                                    if (iBean.getSku().equals(serverAddWishItem.getSku())) {
                                        iBean.setQuantity(iBean.getQuantity() >= serverAddWishItem.getQuantity() ?
                                                iBean.getQuantity() :
                                                serverAddWishItem.getQuantity());
                                        break;
                                    }
                                }
                            }
                        }
                        // Local items are merged after the server ones under the same rule, for
                        // example server quantity 2 and local quantity 5 for one SKU leave 5 in
                        // the upload.
                        for (ProductInfo info : localWishItems) {
                            AddWishListRequest.ItemsBean localAddWishItem = new AddWishListRequest.ItemsBean();
                            localAddWishItem.setQuantity(info.getQuantity());
                            localAddWishItem.setSku(info.getId());
                            if (!items.contains(localAddWishItem)){
                                items.add(localAddWishItem);
                            } else {
                                for (AddWishListRequest.ItemsBean iBean : items) {
                                    if (iBean.getSku().equals(localAddWishItem.getSku())) {
                                        iBean.setQuantity(iBean.getQuantity() >= localAddWishItem.getQuantity() ?
                                                iBean.getQuantity() :
                                                localAddWishItem.getQuantity());
                                        break;
                                    }
                                }
                            }

                        }

                    }
                    //本地数据添加到服务器上
                    if (items.size() > 0) {
                        // Reached in the local-only and both cases; an upload would only repeat
                        // the server's own data in the server-only case, where the list stays
                        // empty.
                        addWishListRequest.setItems(items);
                        submitWishList(addWishListRequest);
                    }
                } else {
                    // Neither side has items, so there is nothing to merge or upload.
                    Log.e("合并数据", "server没有愿望单,本地没有愿望单");
                    return;
                }

            }

            @Override
            public void onError(Throwable e) {
                // A failed download is only printed, so no local rows change and no retry is
                // scheduled.
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void submitWishList(AddWishListRequest request) {
        // Sends the merged list and handles the result on io as well; the reply is not used to
        // update local rows.
        WishListService.getInstance().addToWishList(request).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JSONObject jsonObject) {
                handleResponse(jsonObject);
            }

            private void handleResponse(JSONObject jsonObject) {

            }

            @Override
            public void onError(Throwable e) {
                // Upload errors are only printed; local flags already written by the merge stay as
                // they are.
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
