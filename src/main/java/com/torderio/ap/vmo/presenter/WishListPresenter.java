/*
 * Drives the wish-list screen: it loads items from the local database or the server, marks the
 * ones the server reports as not purchasable, and keeps selection, quantities, the price total and
 * the select-all icon on the bound layout in step. Each item's selectedType is 0 (unselected), 1
 * (selected) or 2 (not purchasable); edit mode temporarily clears type 2 so any item can be picked
 * for deletion, and restores it on exit. Quantity changes and deletions go to the server first
 * when the user was logged in at construction, and are then applied to the shared products list
 * and persisted per item through update(). bindData must be called before loading or any item
 * action, since every path reads products and adapter.
 */
package com.torderio.ap.vmo.presenter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.torderio.ap.vmo.MainApplication;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.databinding.ActivityWishListBinding;
import com.torderio.ap.vmo.db.DbManager;
import com.torderio.ap.vmo.http.error.ErrorHandler;
import com.torderio.ap.vmo.model.wishlist.AddWishListRequest;
import com.torderio.ap.vmo.model.wishlist.ProductInfo;
import com.torderio.ap.vmo.model.wishlist.ProductInfo_Table;
import com.torderio.ap.vmo.model.wishlist.ProductPurchasableBean;
import com.torderio.ap.vmo.model.wishlist.WXMiniProgramWishListRequest;
import com.torderio.ap.vmo.model.wishlist.WishListBean;
import com.torderio.ap.vmo.ui.adapter.WishListAdapter;
import com.torderio.ap.vmo.ui.widget.AmountView;
import com.torderio.ap.vmo.util.DensityUtil;
import com.torderio.ap.vmo.util.DialogUtils;
import com.torderio.ap.vmo.util.ToastPresenter;
import com.torderio.ap.vmo.util.wx.WXMiniProgramUtils;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;
import com.raizlabs.android.dbflow.sql.language.Select;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * 心愿单逻辑处理类
 */
public class WishListPresenter {

    private final String tag = this.getClass().getSimpleName();

    private Context context;

    /**
     * The caller's list, mutated in place (clear, addAll, remove, sort) rather than replaced;
     * positions passed to onItemAction index into it directly.
     */
    private List<ProductInfo> products;

    private ActivityWishListBinding binding;

    private WishListAdapter adapter;

    /**
     * True while edit mode is on; it is toggled only by toggleEditMode.
     */
    private boolean editing;

    /**
     * Tracks the select-all state. It is flipped only inside updateSelectAllIcon, so the flag and
     * the icon change together.
     */
    private boolean selectAll;

    private boolean miniProgramPending; // 小程序结算中

    public boolean getMiniProgramPending() {
        return miniProgramPending;
    }

    public void setMiniProgramPending(boolean miniProgramPending) {
        this.miniProgramPending = miniProgramPending;
    }

    /**
     * 心愿单中可购买的商品数量
     */
    private int pendingCount;

    public WishListPresenter(Context context, ActivityWishListBinding binding) {
        this.context = context;
        this.binding = binding;
        // Login state is read once here; logging in or out later does not change which path item
        // actions take.
        onlineMode = MainApplication.getInstance().isLoggedIn();
    }


    /**
     * Must run before loadInBackground, fetchWishList or any item action.
     */
    public void bindData(List<ProductInfo> products, WishListAdapter adapter) {
        this.products = products;
        this.adapter = adapter;
    }

    private boolean onlineMode;

    /**
     * Bound to the main looper so the background database load can hand its result back to the UI
     * thread; message 0 is the only one handled.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    adapter.notifyDataSetChanged();
                    updatePriceSummary();
                    // Offline lists get their purchasability checked here; online lists get it
                    // through the server fetch path instead.
                    if (!onlineMode) {
                        refreshPurchasability();
                    }
                    break;
            }
        }
    };

    /**
     * Sums price times quantity over selected (type 1) items and shows the total, then brings the
     * select-all icon in line with the selection. Example: selected items priced "12.5" x 2 and
     * "3" x 1 give 28.0, shown as "28.00".
     */
    private void updatePriceSummary() {
        float count = 0;
        int selectedCount = 0;
        for (ProductInfo info : products) {
            if (info.getSelectedType() == 1) { // 选中
                selectedCount++;
                // A selected item with no price still counts toward selectedCount but adds nothing
                // to the total.
                if (TextUtils.isEmpty(info.getPrice())) {
                    continue;
                }
                count += Float.valueOf(Float.valueOf(info.getPrice()) * info.getQuantity());
            }
        }
        if (count == 0) {
            binding.tvPriceUnit.setText("");
            binding.tvRealPrice.setText("0.00");
        } else {
            // The unit comes from the first list item, whichever items are selected.
            binding.tvPriceUnit.setText(products.get(0).getPrice_unit());
            DecimalFormat decimalFormat = new DecimalFormat(".00");
            String format = decimalFormat.format(count);
            binding.tvRealPrice.setText(String.valueOf(format));
        }
        // updateSelectAllIcon flips the flag, so it is called only on a mismatch: the flag is off
        // yet every eligible item is selected, or it is on yet some are not. In edit mode all
        // items are eligible; otherwise only the pendingCount purchasable ones are. Example: with
        // pendingCount 3, selectAll false and 3 selected, 3 <= 3 holds, so the icon turns to
        // selected.
        if (editing) {
            if ((products.size() != 0 && !selectAll && products.size() <= selectedCount)
                    || (selectAll && products.size() > selectedCount)) {
                updateSelectAllIcon();
            }
        } else {
            if ((pendingCount != 0 && !selectAll && pendingCount <= selectedCount)
                    ||(selectAll && pendingCount > selectedCount)) {
                updateSelectAllIcon();
            }
        }
    }

    public void loadInBackground() {
        // The query runs on a new plain thread; UI updates wait for the handler message.
        new Thread(this::loadWishListFromDb).start();
    }

    private void loadWishListFromDb() {
        // Reads rows still flagged as in the wish list, newest add2WishTime first.
        List<ProductInfo> wishList = new Select().from(ProductInfo.class)
                .where(ProductInfo_Table.addedWish.eq(1))
                .orderBy(ProductInfo_Table.add2WishTime, false)
                .queryList();
        // If bindData has not run yet, the result is dropped and no UI refresh is posted.
        if (products != null) {
            products.clear();
            products.addAll(wishList);
            // The list is then re-sorted by ProductInfo's own ordering, which decides the final
            // display order.
            Collections.sort(products);
            handler.sendEmptyMessage(0);
        }
    }

    public void fetchWishList() {
        // The server reply arrives in wishListObserver, which rebuilds both the list and the local
        // rows.
        WishListSync.fetchWishList(wishListObserver);
    }

    private void refreshPurchasability() {
        // Reset here and rebuilt by countUnpurchasable only after a successful reply; on an error
        // or an empty list it stays 0.
        pendingCount = 0;
        // With nothing to check, only the pull-to-refresh indicator is stopped.
        if (products.size() <= 0) {
            binding.rvWish.setRefreshCompleted();
            return;
        }
        List<String> ids = new ArrayList<>();
        for (ProductInfo info : products) {
            ids.add(info.getId());
        }
        WishListSync.fetchPurchasable(ids, new Observer<ProductPurchasableBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ProductPurchasableBean productPurchasableBean) {
                onPurchasabilityLoaded(productPurchasableBean);
            }

            public void onPurchasabilityLoaded(ProductPurchasableBean productPurchasableBean) {
                binding.rvWish.setRefreshCompleted();
                List<ProductPurchasableBean.PurchasabilitiesBean> purchasabilities =
                        productPurchasableBean.getPurchasabilities();
                for (ProductInfo info : products) {
                    for (ProductPurchasableBean.PurchasabilitiesBean bean : purchasabilities) {
                        // Items are matched to the reply by id against sku; an item absent from
                        // the reply keeps its current type.
                        if (info.getId().equals(bean.getSku())) {
                            // Only unpurchasable items are changed and persisted; a purchasable
                            // reply does not clear an earlier type 2.
                            if (!bean.isPurchasability()) {
                                info.setSelectedType(2);
                                info.update();
                            }
                            break;
                        }
                    }
                }
                // Re-sorting after the type change lets ProductInfo's ordering reposition
                // unpurchasable items; pendingCount and the total are then recomputed.
                Collections.sort(products);
                adapter.notifyDataSetChanged();
                countUnpurchasable();
                updatePriceSummary();
            }

            @Override
            public void onError(Throwable e) {
                // On failure the indicator stops and item types are left as they were.
                binding.rvWish.setRefreshCompleted();
                ErrorHandler.handleError(context, e, binding.rvWish, products);
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    // 100 切换选中, 300 删除, 400 增加数量, 500 减少数量
    public void onItemAction(final int action, int position, final int quantity) {

        // position indexes products directly, so it must match the list the adapter shows.
        ProductInfo info = products.get(position);

        switch (action) {
            case 100:
                // Any type other than 0, including 2, toggles to 0.
                if (info.getSelectedType() == 0) {
                    info.setSelectedType(1);
                } else {
                    info.setSelectedType(0);
                }
                adapter.notifyDataSetChanged();
                updatePriceSummary();

                // In edit mode, items that were unpurchasable on entry are not written back, so
                // their stored type 2 survives the temporary selection.
                if (editing) {
                    if (info.getInitSelectedType() == 2) { // 选中状态不持久化
                        break;
                    }
                }
                info.update();
                break;
            case 300:
                // Deletion first asks for confirmation.
                confirmDeleteItem(action, position, quantity);
                break;
            default:
                // Quantity changes go to the server first when online; offline they apply
                // directly.
                if (onlineMode) {
                    submitWishListRemote(action, position, quantity);
                } else {
                    updateItemLocally(action, position, quantity);
                }
                break;
        }
    }

    private void submitWishListRemote(final int action, final int position, final int quantity) {
        AddWishListRequest wishListRequest = new AddWishListRequest();
        // The request carries every item with its current quantity, not just the changed one;
        // itemList lines up with products by index.
        List<AddWishListRequest.ItemsBean> itemList = new ArrayList<>();
        for (ProductInfo info : products) {
            AddWishListRequest.ItemsBean itemsBean = new AddWishListRequest.ItemsBean();
            itemsBean.setSku(info.getId());
            itemsBean.setQuantity(info.getQuantity());
            itemList.add(itemsBean);
        }
        // Only the item at position is changed: 400 and 500 replace its quantity, and 300 drops it
        // from the request.
        AddWishListRequest.ItemsBean currentBean = itemList.get(position);
        switch (action) {
            case 400:
            case 500:
                currentBean.setQuantity(quantity);
                break;
            case 300:
                itemList.remove(currentBean);
                break;
            default:
                break;
        }
        sendWishListUpdate(action, position, quantity, wishListRequest, itemList);
    }

    private void sendWishListUpdate(final int action, final int position, final int quantity,
                                    AddWishListRequest wishListRequest,
                                    List<AddWishListRequest.ItemsBean> itemList) {
        wishListRequest.setItems(itemList);
        WishListSync.addToWishList(wishListRequest, new Observer<JSONObject>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JSONObject jsonObject) {
                onUpdateSuccess(jsonObject);
            }

            public void onUpdateSuccess(JSONObject jsonObject) {
                // Local state changes only after the server accepts, so a failed request leaves
                // products untouched.
                updateItemLocally(action, position, quantity);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ErrorHandler.handleError(context, e);
                // On failure the quantity widget is set one step back from the requested quantity,
                // while ProductInfo was never changed. Example: pressing plus from 2 sends
                // quantity 3, and on error the widget is set to 2.
                View itemView = binding.rvWish.getLayoutManager()
                                              .findViewByPosition(position);
                AmountView amount = itemView.findViewById(R.id.amount_view);
                if (action == 400) {
                    amount.setAmount(quantity - 1);
                } else if (action == 500) {
                    amount.setAmount(quantity + 1);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void updateItemLocally(final int action, int position, int quantity) {

        // The item is captured before any removal so it can still be persisted at the end.
        final ProductInfo info = products.get(position);

        switch (action) {
            case 400:
            case 500:
                info.setQuantity(quantity);
                adapter.notifyDataSetChanged();
                break;
            case 300:
                // Judged by initSelectedType, the type snapshot taken when edit mode was entered.
                if (info.getInitSelectedType() != 2) {
                    pendingCount--;
                }
                // The row stays in the database but leaves the wish list, since loads filter on
                // addedWish 1; quantity resets to 1 for a later re-add.
                info.setAddedWish(0);
                info.setQuantity(1);
                products.remove(position);
                if (products.size() == 0) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyItemRemoved(position);
                    // Rows after the removed one shift down, so they are rebound to keep their
                    // positions right. Example: removing position 1 of 4 leaves 3 items and
                    // rebinds positions 1 and 2; removing the last item skips this step.
                    if (position != products.size()) { // 给下标后面的刷新，更新下标
                        adapter.notifyItemRangeChanged(position, products.size() - position);
                    }
                }
                break;
        }

        updatePriceSummary();

        // Persists the change; for a removal this writes the cleared wish flag.
        info.update();
    }

    public void toggleSelectAll() {

        // Flips selectAll first, so the loop applies the new state.
        updateSelectAllIcon();

        for (ProductInfo info : products) {
            // Unpurchasable items are never changed by select-all.
            if (info.getSelectedType() == 2) {
                continue;
            }
            info.setSelectedType(selectAll ? 1 : 0);
            // Edit-mode selections are not persisted.
            if (!editing) {
                info.update();
            }
        }

        adapter.notifyDataSetChanged();
        updatePriceSummary();
    }

    /**
     * Sets the icon for the state being entered and then flips selectAll; every caller relies on
     * this flip.
     */
    private void updateSelectAllIcon() {
        if (!selectAll) {
            Drawable icon = context.getDrawable(R.mipmap.ic_register_selected);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            binding.tvSelectAll.setCompoundDrawables(icon, null, null, null);
        } else {
            Drawable icon = context.getDrawable(R.mipmap.ic_register_unselected);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            binding.tvSelectAll.setCompoundDrawables(icon, null, null, null);
        }
        selectAll = !selectAll;
    }

    /**
     * 删除商品
     */
    public void confirmDelete() {
        // Selected items are the ones to delete; every other item goes into random, the list the
        // server should keep.
        final List<AddWishListRequest.ItemsBean> random = new ArrayList<>();
        final List<ProductInfo> selectedInfo = new ArrayList<>();
        for (ProductInfo info : products) {
            if (info.getSelectedType() == 1) {
                selectedInfo.add(info);
                continue;
            }
            AddWishListRequest.ItemsBean itemsBean = new AddWishListRequest.ItemsBean();
            itemsBean.setSku(info.getId());
            itemsBean.setQuantity(info.getQuantity());
            random.add(itemsBean);
        }
        int message = R.string.deleted_selected_wish;
        // The delete-all text is used when every item is selected, which includes an empty list.
        if (selectedInfo.size() == products.size()) {
            message = R.string.deleted_all_wish;
        }
        DialogUtils.showChooseDialog(context, message, R.string.cancel, R.string.ok,
                new DialogUtils.ClickDialogCallBack() {
            @Override
            public void clickCancel() {
                // Deletion runs from clickCancel and clickSure does nothing, the same pairing that
                // confirmDeleteItem uses.
                deleteWishItems(random, selectedInfo);
            }

            @Override
            public void clickSure() {

            }
        });
    }

    private void deleteWishItems(final List<AddWishListRequest.ItemsBean> random,
                                 final List<ProductInfo> selectedInfo) {
        // Online, the server is sent the remaining items and local removal waits for success; a
        // failure only reports the error.
        if (onlineMode) {
            AddWishListRequest wishListRequest = new AddWishListRequest();
            wishListRequest.setItems(random);
            WishListSync.addToWishList(wishListRequest, new Observer<JSONObject>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(JSONObject jsonObject) {
                    onDeleteSuccess(jsonObject);
                }

                public void onDeleteSuccess(JSONObject jsonObject) {
                    removeItemsLocally(selectedInfo);
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    ErrorHandler.handleError(context, e);
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            removeItemsLocally(selectedInfo);
        }
    }

    /**
     * Applies the same per-item steps as a single deletion, then refreshes the whole list once.
     */
    private void removeItemsLocally(List<ProductInfo> selectedInfo) {
        for (ProductInfo info : selectedInfo) {
            if (info.getInitSelectedType() != 2) {
                pendingCount--;
            }
            products.remove(info);
            info.setAddedWish(0);
            info.setQuantity(1);
            info.update();
        }
        adapter.notifyDataSetChanged();
        updatePriceSummary();
    }

    public void toggleEditMode(TextView headerComplete) {
        // Entering edit mode hides the price and checkout controls, shows the delete button and
        // disables pull-to-refresh.
        if (!editing) {
            headerComplete.setText(context.getResources().getString(R.string.complete));
            binding.rvWish.setRefreshEnable(false);
            binding.tvPrice.setVisibility(View.GONE);
            binding.tvPriceUnit.setVisibility(View.GONE);
            binding.tvRealPrice.setVisibility(View.GONE);
            binding.ivTip.setVisibility(View.GONE);
            binding.tvAddCart.setVisibility(View.GONE);
            binding.tvDeleteAll.setVisibility(View.VISIBLE);
            for (ProductInfo info : products) {
                // Each item's type is snapshotted so that leaving edit mode can restore the
                // unpurchasable ones.
                info.setInitSelectedType(info.getSelectedType());
                // With select-all on, every item becomes selected, including unpurchasable ones;
                // otherwise unpurchasable items become unselected and the others keep their state.
                // Example: an item of type 2 enters as 0, may be selected as 1, and returns to 2
                // on exit.
                if (selectAll) {
                    info.setSelectedType(1);
                } else {
                    if (info.getSelectedType() == 2) {
                        info.setSelectedType(0);
                    }
                }
            }
        } else {
            headerComplete.setText(context.getResources().getString(R.string.edit));
            binding.rvWish.setRefreshEnable(true);
            binding.tvPrice.setVisibility(View.VISIBLE);
            binding.tvPriceUnit.setVisibility(View.VISIBLE);
            binding.tvRealPrice.setVisibility(View.VISIBLE);
            binding.ivTip.setVisibility(View.VISIBLE);
            binding.tvAddCart.setVisibility(View.VISIBLE);
            binding.tvDeleteAll.setVisibility(View.GONE);
            for (ProductInfo info : products) {
                // Only type 2 is restored; other items keep the choices made while editing.
                if (info.getInitSelectedType() == 2) {
                    info.setSelectedType(2);
                }
            }
        }
        // The flag flips after the loops, which read the old value.
        editing = !editing;
        adapter.notifyDataSetChanged();
        updatePriceSummary();
    }

    /**
     * Counts items whose type is not 2, that is the purchasable ones, adding onto pendingCount, so
     * the caller must reset it first.
     */
    private void countUnpurchasable() {
        for (ProductInfo info : products) {
            if (info.getSelectedType() != 2) {
                pendingCount++;
            }
        }
    }

    /**
     * Shows a 320dp-wide tip dialog with a custom layout whose close icon dismisses it.
     */
    public void showTipDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_wish_tip, null);
        final AlertDialog dialog = builder.create();
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(DensityUtil.dp2px(context, 320), ViewGroup.LayoutParams.WRAP_CONTENT);
            // The window is configured after show(), and the plain ColorDrawable replaces the
            // default dialog background.
            window.setContentView(dialogView);
            window.setBackgroundDrawable(new ColorDrawable());
        }
        View shutdown = dialogView.findViewById(R.id.iv_close);
        shutdown.setOnClickListener(v -> dismissDialog(dialog, v));
    }

    private static void dismissDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Receives the server wish list and makes it the source of truth for both products and the
     * local rows.
     */
    private Observer<WishListBean> wishListObserver = new Observer<WishListBean>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(WishListBean wishListBean) {
            onWishListLoaded(wishListBean);
        }

        public void onWishListLoaded(WishListBean wishListBean) {
            WishListBean.CartBean cart = wishListBean.getCart();
            // Every locally stored wish row is cleared first, so items removed on the server also
            // disappear locally.
            products.clear();
            List<ProductInfo> tempInfo = DbManager.getInstance()
                    .queryList2(ProductInfo.class, ProductInfo_Table.addedWish.eq(1));
            for (ProductInfo info : tempInfo) {
                info.setAddedWish(0);
                info.setQuantity(1);
                info.update();
            }
            // A missing cart or an empty item list stops the refresh and leaves products empty.
            if (cart != null) {
                List<WishListBean.CartBean.ItemsBean> items = cart.getItems();
                if (items == null || items.size() <= 0) {
                    binding.rvWish.setRefreshCompleted();
                    return;
                }
                for (int i = 0; i < items.size(); i++) {
                    WishListBean.CartBean.ItemsBean bean = items.get(i);
                    // Each server item updates its existing row or creates a new one, flagged as
                    // in the wish list with the server quantity.
                    ProductInfo info = DbManager.getInstance().querySingleWhere(ProductInfo.class,
                            new SQLCondition[]{ProductInfo_Table.id.eq(bean.getSku())});
                    if (info == null || !info.exists()) {
                        info = new ProductInfo();
                        info.setId(bean.getSku());
                        info.setQuantity(bean.getQuantity());
                        // Timestamps descend with server order. With 3 items, i = 0, 1, 2 get
                        // now+3000, now+2000 and now+1000 ms, so the newest-first database query
                        // returns them in server order.
                        info.setAdd2WishTime(System.currentTimeMillis() + ((items.size() - i) * 1000)); // 给服务器的数据重新定义时间戳
                        info.setAddedWish(1);
                        info.save();
                    } else {
                        info.setAddedWish(1);
                        info.setId(bean.getSku());
                        info.setAdd2WishTime(System.currentTimeMillis() + ((items.size() - i) * 1000)); // 给服务器的数据重新定义时间戳
                        info.setQuantity(bean.getQuantity());
                        info.update();
                    }
                    products.add(info);
                }
                // Purchasability is checked next, which also stops the refresh indicator.
                refreshPurchasability();
            } else {
                binding.rvWish.setRefreshCompleted();
            }
        }

        @Override
        public void onError(Throwable e) {
            binding.rvWish.setRefreshCompleted();
            ErrorHandler.handleError(context, e, binding.rvWish, products);
            e.printStackTrace();
        }

        @Override
        public void onComplete() {
        }
    };

    /**
     * Confirms a single-item delete, then routes action 300 the same way as the other item
     * actions.
     */
    private void confirmDeleteItem(final int action, final int position, final int quantity) {
        DialogUtils.showChooseDialog(context, R.string.deleted_wish, R.string.cancel, R.string.ok, new DialogUtils.ClickDialogCallBack() {
            @Override
            public void clickCancel() {
                if (onlineMode) {
                    submitWishListRemote(action, position, quantity);
                } else {
                    updateItemLocally(action, position, quantity);
                }
            }

            @Override
            public void clickSure() {
            }
        });
    }

    /**
     * Sends the selected items, with their quantities as strings, to the mini program checkout
     * through WXMiniProgramUtils.
     */
    public void checkoutViaMiniProgram() {
        List<WXMiniProgramWishListRequest> list = new ArrayList<>();
        for (ProductInfo info : products) {
            if (info.getSelectedType() == 1) {
                list.add(new WXMiniProgramWishListRequest(info.getId(), info.getQuantity() + ""));
            }
        }
        // With nothing selected, a toast asks the user to choose items and nothing is launched.
        if (list.size() <= 0) {
            new ToastPresenter(context).showShortToast("请选择购买的商品");
            return;
        }
        // Set before launching; nothing in this class clears it apart from setMiniProgramPending.
        miniProgramPending = true;
        WXMiniProgramUtils.start2WXMiniProgram(context, list);
    }
}
