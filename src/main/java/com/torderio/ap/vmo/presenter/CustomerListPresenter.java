/*
 * Keeps the my-customers list in step with the server and a local cache. setAdapterAndCustomers
 * must come first, because every path writes into the list it supplies. loadCustomers replaces the
 * list with the server's customers, addCustomer inserts one locally, and deleteCustomer removes
 * one after the server replies. addCustomers gives each incoming customer a pinyin spelling and a
 * one-character group header, then sorts the whole list in the order Customer defines.
 */
package com.torderio.ap.vmo.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.databinding.ActivityMyCustomersBinding;
import com.torderio.ap.vmo.http.HttpClient;
import com.torderio.ap.vmo.http.UserService;
import com.torderio.ap.vmo.http.error.ErrorHandler;
import com.torderio.ap.vmo.model.BaseResponse;
import com.torderio.ap.vmo.model.user.Customer;
import com.torderio.ap.vmo.util.PinyinUtils;
import com.torderio.ap.vmo.util.ToastPresenter;
import com.teltator.pulltorefresh.recyclerview.RecyclerAdapterWithHF;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CustomerListPresenter {

    private ActivityMyCustomersBinding binding;
    private Context context;
    private RecyclerAdapterWithHF adapter;
    /**
     * The same list object the adapter displays, so it is changed in place rather than reassigned.
     */
    private List<Customer> customers;

    public CustomerListPresenter(Context context) {
        this.context = context;
    }

    public void setBinding(ActivityMyCustomersBinding binding) {
        this.binding = binding;
    }

    /**
     * 获取所有顾客列表
     */
    public void loadCustomers() {
        HttpClient.getInstance().subscribe(UserService.getInstance().getCustomers(), new Observer<BaseResponse<List<Customer>>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseResponse<List<Customer>> userBaseResponse) {
                handleResponse(userBaseResponse);
            }

            @Override
            public void onError(Throwable e) {
                // Both pull states are closed with no further pages, since this list is not paged.
                updateLoadState(true, false);
                ErrorHandler.handleError(context, e, binding.rvContent, customers);
            }

            @Override
            public void onComplete() {
            }

            public void handleResponse(BaseResponse<List<Customer>> userBaseResponse) {
                if (userBaseResponse != null) {
                    // Old entries are cleared only once a response arrives, so a failed request
                    // keeps what was shown. The cache is rebuilt from the finished, sorted list.
                    customers.clear();
                    List<Customer> result = userBaseResponse.getData();
                    addCustomers(result);
                    updateLoadState(true, false);
                    Customer.createCache(customers);
                }
            }
        });
    }

    public void addCustomer(Customer customer) {
        if (customer != null) {
            // Works on a copy because addCustomers appends to customers while walking its argument
            // by index, so passing customers itself would grow the list being walked. Re-adding
            // everything re-sorts with the new customer in place, and existing entries keep their
            // headers.
            List<Customer> oldCustomers = new ArrayList<>();
            oldCustomers.addAll(customers);
            customers.clear();
            oldCustomers.add(customer);
            addCustomers(oldCustomers);
            Customer.createCache(customers);
        }
    }

    public void deleteCustomer(final int position) {
        // The customer is picked by position now and removed by reference when the response
        // arrives, so the list may change order in between.
        final Customer customer = customers.get(position);
        final int customerId = customer.getId();
        // The id is sent as text, e.g. 42 becomes "42". On error the list is left untouched.
        HttpClient.getInstance().subscribe(UserService.getInstance().deleteCustomer(customerId+""), new Observer<BaseResponse<Customer>>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseResponse<Customer> response) {
                handleResponse(response);
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandler.handleError(context, e, binding.rvContent, customers);
            }

            @Override
            public void onComplete() {
            }

            public void handleResponse(BaseResponse<Customer> response) {
                if (response != null) {
                    // The captured object is removed by equality and deleted. createCache is not
                    // rerun on this path.
                    customers.remove(customer);
                    customer.delete();
                    adapter.notifyDataSetChanged();
                    ToastPresenter toastPresenter = new ToastPresenter(context);
                    toastPresenter.showShortToast(context.getResources().getString(R.string.delete_success));
                }
            }
        });

    }
    /**
     * isRefresh decides whether the refresh header is also closed. hasMorePage decides whether
     * load-more may fire again.
     */
    private void updateLoadState(boolean isRefresh, boolean hasMorePage) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (isRefresh) {
            binding.rvContent.setRefreshCompleted();
            binding.rvContent.setLoadMoreCompleted(hasMorePage);
        } else {
            binding.rvContent.setLoadMoreCompleted(hasMorePage);
        }
    }

    /**
     * Appends without removing duplicates, then sorts once after the loop. A null result changes
     * nothing.
     */
    private void addCustomers(List<Customer> result) {
        if (result != null) {
            for (int i = 0; i < result.size(); i++) {
                Customer customer = result.get(i);
                try {
                    // Customers that already carry a header skip this work.
                    if (TextUtils.isEmpty(customer.getHeaderWord())) {
                        // Upper-casing happens before the check, so "w" gives header "W". matches
                        // needs the whole string to be one letter, so an empty or longer result
                        // fails it.
                        String headChar = PinyinUtils.getPinyinFirstLetter(customer.getName()).toUpperCase();
                        customer.setPinyin(PinyinUtils.ccs2Pinyin(customer.getName()));
                        if (headChar.matches("[A-Z]")) {//匹配：首字母是A-Z时作为分组标题，否则归入#
                            customer.setHeaderWord(headChar);
                        } else {
                            customer.setHeaderWord("#");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, such as a null name, still leaves a header so the customer can
                    // be grouped, though pinyin may stay unset.
                    customer.setHeaderWord("#");
                }
                customers.add(customer);
            }

            Collections.sort(customers);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

        }
    }

    public void setAdapterAndCustomers(RecyclerAdapterWithHF adapter, List<Customer> customers) {
        this.adapter = adapter;
        this.customers = customers;
    }
}
