/*
 * Searches customers when the keyboard's search key is pressed and lists the results. The
 * presenter fills the results list, which the adapter shares. A tap either returns the customer to
 * the caller or opens its detail screen, depending on Marco.IS_CHOOSE_CUSTOMER, which is read once
 * in onCreate.
 */
package com.torderio.ap.vmo.ui.mine;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.inputmethod.EditorInfo;

import com.torderio.ap.vmo.BaseActivity;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.databinding.ActivityMyCustomersSearchBinding;
import com.torderio.ap.vmo.model.user.Customer;
import com.torderio.ap.vmo.presenter.CustomerSearchPresenter;
import com.torderio.ap.vmo.ui.adapter.MyCustomersAdapter;
import com.torderio.ap.vmo.util.AppNavigator;
import com.torderio.ap.vmo.util.Marco;
import com.teltator.pulltorefresh.recyclerview.RecyclerAdapterWithHF;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索顾客: finds the stored customers whose name or mobile holds the typed text (searched on the
 * keyboard's search key). A tap opens the customer, or, when choosing a customer, hands it back
 * under Marco.CUSTOMER_RESULT.
 */
public class MyCustomerSearchActivity extends BaseActivity {

    private ActivityMyCustomersSearchBinding binding;
    /**
     * Shared with the adapter and the presenter; the presenter replaces its contents on each
     * search.
     */
    private final List<Customer> results = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_customers_search);
        // Defaults to false, so a plain launch opens details instead of returning a choice.
        final boolean isChooseCustomer = getIntent().getBooleanExtra(Marco.IS_CHOOSE_CUSTOMER, false);

        RecyclerAdapterWithHF adapter = new RecyclerAdapterWithHF(new MyCustomersAdapter(this, results));
        adapter.setOnItemClickListener((parent, view, position) -> {
            Customer customer = results.get(position);
            if (isChooseCustomer) {
                Intent intent = new Intent();
                intent.putExtra(Marco.CUSTOMER_RESULT, customer);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // The incoming extras are copied forward, so values such as a look's SKU ids reach
                // CustomerDetailActivity and, through its openEvent, the event screen.
                Bundle bundle = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
                bundle.putSerializable(Marco.CUSTOMER, customer);
                AppNavigator.gotoCustomerDetailActivity(this, bundle);
            }
        });
        binding.rvResult.setLayoutManager(new LinearLayoutManager(this));
        binding.rvResult.setAdapter(adapter);

        final CustomerSearchPresenter presenter = new CustomerSearchPresenter(this);
        presenter.setBinding(binding);
        presenter.setAdapterAndResults(adapter, results);
        // Only the search action is consumed; other editor actions return false so the default
        // handling still runs.
        binding.edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard(v);
                presenter.search();
                return true;
            }
            return false;
        });
        // Cancel finishes with no result set, so a caller waiting for a choice receives no
        // customer.
        binding.tvCancel.setOnClickListener(v -> finish());
    }
}
