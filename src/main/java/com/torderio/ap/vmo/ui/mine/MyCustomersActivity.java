/*
 * Lists the user's customers under a search header, with pull to refresh, an index bar, add, open
 * or choose, and delete on long press. onCreate builds the views and then gives the binding, the
 * adapter and the customers list to CustomerListPresenter, which loads the list and handles adds
 * and deletes. The activity reads that same list for taps, long presses and index jumps. Results
 * from the add screen and the search screen come back through onActivityResult.
 */
package com.torderio.ap.vmo.ui.mine;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.torderio.ap.vmo.BaseActivity;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.databinding.ActivityMyCustomersBinding;
import com.torderio.ap.vmo.databinding.ViewMyCustomersSearchBinding;
import com.torderio.ap.vmo.model.user.Customer;
import com.torderio.ap.vmo.presenter.CustomerListPresenter;
import com.torderio.ap.vmo.ui.adapter.MyCustomersAdapter;
import com.torderio.ap.vmo.ui.widget.pulltorefresh.PullLoadMoreRecyclerView;
import com.torderio.ap.vmo.util.AppNavigator;
import com.torderio.ap.vmo.util.DialogUtils;
import com.torderio.ap.vmo.util.Marco;
import com.teltator.pulltorefresh.recyclerview.RecyclerAdapterWithHF;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的顾客: the customers in pinyin order with an A-Z index, a search box on top, "add" in the
 * title bar; a tap opens the customer, a long press deletes it. With Marco.IS_CHOOSE_CUSTOMER a
 * tap instead hands the customer back under Marco.CUSTOMER_RESULT.
 */
public class MyCustomersActivity extends BaseActivity {

    /**
     * Request code for the add screen, so that onActivityResult can tell its result apart from
     * Marco.CHOOSE_CUSTOMER_RESULT.
     */
    private static final int REQUEST_CREATE_CUSTOMER = 1;

    private ActivityMyCustomersBinding binding;
    private CustomerListPresenter presenter;
    private RecyclerAdapterWithHF adapter;
    /**
     * The one list object given to MyCustomersAdapter and to the presenter, so the rows, the taps
     * and the index bar all see the same entries.
     */
    private final List<Customer> customers = new ArrayList<>();
    /**
     * Read once from the start intent; it decides whether a tap hands the customer back or opens
     * its detail.
     */
    private boolean isChooseCustomer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_customers);
        isChooseCustomer = getIntent().getBooleanExtra(Marco.IS_CHOOSE_CUSTOMER, false);
        setActionBar((ViewGroup) binding.layoutActionBar);
        setPageTitle(R.string.profile_my_customers);
        setLeftButton1(getResources().getDrawable(R.mipmap.ic_back_white), null, v -> finish());
        setRightButton1(null, getString(R.string.customer_add), v ->
                AppNavigator.gotoCreateCustomerActivityForResult(this, REQUEST_CREATE_CUSTOMER));

        adapter = new RecyclerAdapterWithHF(new MyCustomersAdapter(this, customers));
        ViewMyCustomersSearchBinding searchBinding = ViewMyCustomersSearchBinding.inflate(getLayoutInflater());
        // The search screen gets this screen's extras, so choose mode and any forwarded data carry
        // over to it.
        searchBinding.getRoot().setOnClickListener(v ->
                AppNavigator.gotoCustomerSearchActivityForResult(this, getIntent().getExtras()));
        adapter.addHeader(searchBinding.getRoot());
        adapter.setOnItemClickListener((parent, view, position) -> openCustomer(customers.get(position)));

        binding.rvContent.setLinearLayout();
        binding.rvContent.setAdapter(adapter);
        binding.rvContent.setOnPullListener(new PullLoadMoreRecyclerView.PullListener() {
            @Override
            public void onRefresh() {
                presenter.loadCustomers();
            }

            // Empty: only onRefresh and the first load fetch customers.
            @Override
            public void onLoadMore() {
            }

            @Override
            public void onNoMore() {
            }
        });
        final RecyclerView recyclerView = binding.rvContent.getRecyclerView();
        // The long-press listener is set on each row as it attaches, so new and recycled rows are
        // both covered. The position is looked up at press time.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnLongClickListener(v -> {
                    // The adapter position counts the search header. With one header, adapter
                    // position 3 is customers.get(2), and the header itself gives -1.
                    int position = recyclerView.getChildAdapterPosition(v) - adapter.getHeadSize();
                    if (position < 0 || position >= customers.size()) {
                        // Header or out-of-range rows leave the long press unconsumed.
                        return false;
                    }
                    confirmDelete(position);
                    return true;
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        binding.pinyinSorting.setPinYinSorting(this::scrollToWord);

        // The presenter gets the binding, adapter and list before loadCustomers, which fills them.
        presenter = new CustomerListPresenter(this);
        presenter.setBinding(binding);
        presenter.setAdapterAndCustomers(adapter, customers);
        presenter.loadCustomers();
    }

    private void openCustomer(Customer customer) {
        if (isChooseCustomer) {
            // Choose mode ends here, with the customer returned to the caller.
            Intent intent = new Intent();
            intent.putExtra(Marco.CUSTOMER_RESULT, customer);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        // The extras this screen was opened with (the SKUs of a look, for instance) go on to the
        // customer's events.
        Bundle bundle = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        bundle.putSerializable(Marco.CUSTOMER, customer);
        AppNavigator.gotoCustomerDetailActivity(this, bundle);
    }

    private void confirmDelete(final int position) {
        DialogUtils.showChooseDialog(this, R.string.customer_delete_confirm, R.string.confirm, R.string.cancel,
                new DialogUtils.ClickDialogCallBack() {
                    @Override
                    public void clickSure() {
                        // Uses the position captured when the dialog opened.
                        presenter.deleteCustomer(position);
                    }

                    @Override
                    public void clickCancel() {
                    }
                });
    }

    /**
     * The index bar: the list moves to the first customer under the touched letter.
     */
    private void scrollToWord(String word) {
        // Only the first customer with the touched letter counts. When no customer has it, nothing
        // scrolls. With one header and the first "C" at index 4, the list scrolls to 5.
        for (int i = 0; i < customers.size(); i++) {
            if (word.equals(customers.get(i).getHeaderWord())) {
                binding.rvContent.scrollToPositionTop(i + adapter.getHeadSize());
                return;
            }
        }
    }

    /** Back from the log-in screen a refused request opened: the list loads as on opening. */
    @Override
    public void refreshDataAfterReLogin() {
        presenter.loadCustomers();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored for both request codes.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CREATE_CUSTOMER) {
            // The customer made on the add screen goes to the presenter.
            presenter.addCustomer((Customer) data.getSerializableExtra(Marco.CUSTOMER));
        } else if (requestCode == Marco.CHOOSE_CUSTOMER_RESULT && isChooseCustomer) {
            // chosen on the search screen
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
