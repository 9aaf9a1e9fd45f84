/*
 * Shows the wish list and passes the user's actions on to WishListPresenter, which does the
 * loading, editing, deleting and checkout. The activity, the adapter and the presenter share one
 * products list. bindData gives the presenter that same list along with the adapter, so loads and
 * edits change it in place. Every reload goes through loadWishList. On create, on pull to refresh
 * and on return from the mini program it fetches from the server when signed in, and otherwise
 * loads in the background. Adapter callbacks become action codes with a position and an amount.
 */
package com.torderio.ap.vmo.ui.recommendation;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torderio.ap.vmo.BaseActivity;
import com.torderio.ap.vmo.MainApplication;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.databinding.ActivityWishListBinding;
import com.torderio.ap.vmo.http.splunktrack.HttpTraceApi;
import com.torderio.ap.vmo.model.wishlist.ProductInfo;
import com.torderio.ap.vmo.presenter.WishListPresenter;
import com.torderio.ap.vmo.ui.adapter.WishListAdapter;
import com.torderio.ap.vmo.ui.widget.pulltorefresh.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The wish list: quantities, selection, edit mode with delete, and check out through the WeChat
 * mini program (WishListPresenter). Signed in, the list is the server's; otherwise the one kept in
 * the database.
 */
public class WishListActivity extends BaseActivity implements WishListAdapter.OnChangeListener,
        PullLoadMoreRecyclerView.PullListener {

    // WishListPresenter.onItemAction codes
    private static final int ACTION_SELECT = 100;
    private static final int ACTION_DELETE = 300;
    private static final int ACTION_ADD = 400;
    private static final int ACTION_DECREASE = 500;

    /**
     * Final because the adapter and the presenter hold this same instance; its contents change in
     * place, and callback positions index into it.
     */
    private final List<ProductInfo> products = new ArrayList<>();
    private ActivityWishListBinding binding;
    private WishListPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_wish_list);
        setActionBar((ViewGroup) binding.layoutActionBar);
        setPageTitle(R.string.wish_list_title);
        setLeftButton1(getResources().getDrawable(R.mipmap.ic_back_white), null, v -> finish());
        // The lambda reads presenter only when clicked, so it can be set up before the presenter
        // exists; the clicked view is handed over so the presenter can work on the button itself.
        setRightButton1(null, getString(R.string.edit), v -> {
            HttpTraceApi.getInstance().clickEdit();
            presenter.toggleEditMode((TextView) v);
        });

        // Must exist before bindData and loadWishList below, which both call into it.
        presenter = new WishListPresenter(this, binding);
        WishListAdapter adapter = new WishListAdapter(this, products);
        adapter.addOnAmountChangeListener(this);
        presenter.bindData(products, adapter);
        binding.rvWish.setLinearLayout();
        binding.rvWish.setAdapter(adapter);
        // No paging here, which is why onLoadMore and onNoMore are empty.
        binding.rvWish.setLoadMoreEnable(false);
        binding.rvWish.setOnPullListener(this);

        binding.tvSelectAll.setOnClickListener(v -> {
            HttpTraceApi.getInstance().clickSelectAll();
            presenter.toggleSelectAll();
        });
        binding.tvDeleteAll.setOnClickListener(v -> {
            HttpTraceApi.getInstance().clickDeleteAll();
            presenter.confirmDelete();
        });
        binding.tvAddCart.setOnClickListener(v -> presenter.checkoutViaMiniProgram());
        binding.ivTip.setOnClickListener(v -> presenter.showTipDialog());

        loadWishList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the mini program's checkout: the list may have changed there.
        if (presenter.getMiniProgramPending()) {
            // Cleared before reloading so that a later resume without a new checkout does not
            // reload again.
            presenter.setMiniProgramPending(false);
            loadWishList();
        }
    }

    private void loadWishList() {
        if (MainApplication.getInstance().isLoggedIn()) {
            presenter.fetchWishList();
        } else {
            presenter.loadInBackground();
        }
    }

    @Override
    public void onAmountDecrease(int amount, int position) {
        presenter.onItemAction(ACTION_DECREASE, position, amount);
    }

    @Override
    public void onAmountAdd(int amount, int position) {
        presenter.onItemAction(ACTION_ADD, position, amount);
    }

    @Override
    public void onSelectedOrCancel(int position) {
        // Selection carries no amount, so 0 is passed.
        presenter.onItemAction(ACTION_SELECT, position, 0);
    }

    @Override
    public void onDeleted(int position) {
        // The item is read before the presenter acts on the position, for the trace's id and name
        // and for the quantity passed along.
        ProductInfo info = products.get(position);
        HttpTraceApi.getInstance().clickDelete(info.getId(), info.getName());
        presenter.onItemAction(ACTION_DELETE, position, info.getQuantity());
    }

    @Override
    public void onRefresh() {
        loadWishList();
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onNoMore() {
    }

    @Override
    public void finish() {
        // The screens with a wish-list count refresh it on this result.
        setResult(RESULT_OK);
        super.finish();
    }
}
