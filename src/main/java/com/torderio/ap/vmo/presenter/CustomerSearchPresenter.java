/*
 * Filters customers from the local database by the typed keyword and shows the matches. The
 * constructor reads every stored customer once. search matches the keyword against name and mobile
 * on a pooled thread, prepares pinyin and headers for the hits, sorts them and posts them to
 * handler. On the thread that built the presenter, handler then hides the progress dialog, refills
 * the list registered through setAdapterAndResults and notifies the adapter.
 */
package com.torderio.ap.vmo.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.databinding.ActivityMyCustomersSearchBinding;
import com.torderio.ap.vmo.db.DbManager;
import com.torderio.ap.vmo.model.user.Customer;
import com.torderio.ap.vmo.ui.dialog.ProgressLoadingDialog;
import com.torderio.ap.vmo.util.PinyinUtils;
import com.torderio.ap.vmo.util.ThreadPoolUtils;
import com.teltator.pulltorefresh.recyclerview.RecyclerAdapterWithHF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CustomerSearchPresenter {

    private ActivityMyCustomersSearchBinding binding;
    private Context context;
    private RecyclerAdapterWithHF adapter;
    private ProgressLoadingDialog loadingDialog;
    private List<Customer> searchResults;
    /**
     * A snapshot taken at construction, so customers saved later are not searched by this
     * instance.
     */
    private List<Customer> allCustomers;

    public CustomerSearchPresenter(Context context) {
        this.context = context;
        loadingDialog = new ProgressLoadingDialog(context);
        searchResults = new ArrayList<>();
        loadAllCustomers();
    }

    public void setBinding(ActivityMyCustomersSearchBinding binding) {
        this.binding = binding;
    }

    private void loadAllCustomers() {
        allCustomers = DbManager.getInstance().queryAll(Customer.class);
    }


    public void search() {
        // Read on the calling thread before handing off, so the worker never touches views.
        final String keyword = binding.edtSearch.getText().toString().trim();
        loadingDialog.setMessage(context.getResources().getString(R.string.searchIng));
        loadingDialog.show();
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                final List<Customer> found = new ArrayList<>();
                // 关键字按字面匹配，忽略大小写
                Pattern mPattern = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE);
                // An empty keyword quotes to a pattern found in every string, so every customer
                // matches. Example: "li" matches both "Li Na" and "Ali".
                for (Customer customer : allCustomers) {
                    Matcher nameMatcher = mPattern.matcher(customer.getName());
                    Matcher phoneMatcher = mPattern.matcher(customer.getMobile());
                    if (nameMatcher.find() || phoneMatcher.find()) {
                        try {
                            // Skipped when pinyin is already set, so customers prepared earlier
                            // are reused as they are.
                            if (TextUtils.isEmpty(customer.getPinyin())) {
                                String headChar = PinyinUtils.getPinyinFirstLetter(customer.getName()).toUpperCase();
                                customer.setPinyin(PinyinUtils.ccs2Pinyin(customer.getName()));
                                if (headChar.matches("[A-Z]")) {
                                    customer.setHeaderWord(headChar);
                                } else {
                                    customer.setHeaderWord("#");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            customer.setHeaderWord("#");
                        }

                        found.add(customer);
                    }
                }
                Collections.sort(found);

                // What 1 is the only message the handler acts on. It dismisses the dialog, replaces
                // the results and notifies the adapter on the handler's thread.
                handler.obtainMessage(1, found).sendToTarget();

            }
        });
    }

    /**
     * Built without a Looper argument, so it binds to the looper of the thread creating the
     * presenter, which must have one. Only this handler writes searchResults, which keeps list
     * changes off the worker.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                loadingDialog.dismiss();
                searchResults.clear();
                searchResults.addAll((List<Customer>) msg.obj);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Call before search so results land in the list the adapter shows.
     */
    public void setAdapterAndResults(RecyclerAdapterWithHF adapter, List<Customer> customers) {
        this.adapter = adapter;
        this.searchResults = customers;
    }



}
