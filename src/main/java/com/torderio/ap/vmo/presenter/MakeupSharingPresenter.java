/*
 * Loads the user's shared looks from the server a page at a time into a pull-to-refresh list. A
 * refresh restarts at page 1 and replaces the items, while load-more asks for the next page and
 * appends. pageIndex advances only when a page arrives. Every refresh, successful or not, rewrites
 * the local LookSharesBean table from the in-memory list.
 */
package com.torderio.ap.vmo.presenter;

import android.content.Context;

import com.torderio.ap.vmo.db.DbManager;
import com.torderio.ap.vmo.databinding.ActivityMyMakeupSharingBinding;
import com.torderio.ap.vmo.http.ProductApi;
import com.torderio.ap.vmo.http.error.ErrorHandler;
import com.torderio.ap.vmo.model.BaseResponse;
import com.torderio.ap.vmo.model.LookSharesBean;
import com.torderio.ap.vmo.model.MyMakeupShareBean;
import com.teltator.pulltorefresh.recyclerview.RecyclerAdapterWithHF;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MakeupSharingPresenter  {

    private Context context;
    private RecyclerAdapterWithHF adapter;
    private List<LookSharesBean> shares;
    private ActivityMyMakeupSharingBinding binding;
    /**
     * 1-based number of the next page to request.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    public MakeupSharingPresenter(Context context, ActivityMyMakeupSharingBinding binding, RecyclerAdapterWithHF adapter, List<LookSharesBean> shares) {
        this.context = context;
        this.binding = binding;
        this.adapter = adapter;
        this.shares = shares;

    }
    public void loadShares(final boolean isRefresh) {
        if (isRefresh) {
            pageIndex = 1;
        }
        // The request runs on the io scheduler and callbacks run on the main thread, so the list
        // and views are touched only there.
        ProductApi.getInstance().getShareLooks(pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<MyMakeupShareBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<MyMakeupShareBean> response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Load-more stays enabled on failure so the same page can be retried.
                        updateLoadState(isRefresh, true);
                        ErrorHandler.handleError(context, e, binding.rvShare, shares);
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleResponse(BaseResponse<MyMakeupShareBean> response) {
                        if (response != null && response.getData() != null) {
                            List<LookSharesBean> data = response.getData().getLookShares();

                            // Clearing waits for a usable page, so a failed refresh keeps the old
                            // items.
                            if (isRefresh && data != null) {
                                shares.clear();
                            }

                            // A null page leaves the list and the page index unchanged, and ends
                            // the load as a failure does.
                            if (data != null) {
                                shares.addAll(data);
                                pageIndex++;
                                // A full page is taken as a sign of more: with pageSize 10, a page
                                // of 10 keeps load-more on and a page of 7 turns it off.
                                updateLoadState(isRefresh, data.size() >= pageSize);
                                return;
                            }
                        }
                        updateLoadState(isRefresh, true);
                    }
                });
    }
    private void updateLoadState(boolean isRefresh, boolean hasMorePage) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (isRefresh) {
            binding.rvShare.setRefreshCompleted();
            binding.rvShare.setLoadMoreCompleted(hasMorePage);
            // On refresh the table is emptied and refilled with whatever shares now holds,
            // including old items kept after a failed refresh.
            DbManager.getInstance().deleteAll(LookSharesBean.class);
            DbManager.getInstance().saveAll(shares);
        }else{
            binding.rvShare.setLoadMoreCompleted(hasMorePage);
        }
    }

}
