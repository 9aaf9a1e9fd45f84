/*
 * Drives a paged feed in a pull-to-refresh recycler. It fetches pages from a logged-in or an
 * anonymous endpoint and appends them to a list shared with the adapter. Each row can be upvoted,
 * shared or opened in the make-up screen. setAdapter and setRecyclerView must be called before any
 * load or row action, because the list, adapter and recycler are used without null checks. A
 * refresh resets paging to page 1, replaces the list and caches that page as JSON, and each
 * handled page moves pageIndex forward by one. Upvote changes show immediately and are reverted if
 * the request fails.
 */
package com.torderio.ap.vmo.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.google.gson.Gson;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.http.HttpClient;
import com.torderio.ap.vmo.http.TrendingApi;
import com.torderio.ap.vmo.http.error.ErrorHandler;
import com.torderio.ap.vmo.model.BaseResponse;
import com.torderio.ap.vmo.model.ShareModel;
import com.torderio.ap.vmo.model.product.MakeUpModel;
import com.torderio.ap.vmo.model.trending.TrendingModel;
import com.torderio.ap.vmo.model.trending.TrendingResponse;
import com.torderio.ap.vmo.ui.trending.TrendingActivity;
import com.torderio.ap.vmo.ui.widget.pulltorefresh.PullLoadMoreRecyclerView;
import com.torderio.ap.vmo.util.AppNavigator;
import com.torderio.ap.vmo.util.PopWindowCtrl;
import com.torderio.ap.vmo.util.PreferencesUtil;
import com.torderio.ap.vmo.util.ShareCNUtil;
import com.torderio.ap.vmo.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.teltator.pulltorefresh.recyclerview.RecyclerAdapterWithHF;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Presenter dealing with logic and controlling data of the trending list
 */
@NBSInstrumented
public class TrendingListPresenter extends TryOnPresenter {

    /**
     * The same list object the adapter displays, handed in through setAdapter. Changes here appear
     * only after one of the adapter notify calls.
     */
    private List<TrendingModel> trendingList;
    private PullLoadMoreRecyclerView recyclerView;
    private RecyclerAdapterWithHF adapter2;

    /**
     * Next page number to request. It starts at 0 until a refresh sets it to 1, and it rises by
     * one after each page is handled.
     */
    private int pageIndex;
    /**
     * Requested page size. A page that returns fewer items than this turns off load-more.
     */
    private int pageSize = 10;

    /**
     * One share helper, reused for every share from the popup.
     */
    private ShareCNUtil shareUtil = new ShareCNUtil(context);

    /**
     * Create an instance of the class
     *
     * @param context
     */
    public TrendingListPresenter(Context context) {
        super(context);
    }

    /**
     * Set the recyclerview for current presenter
     *
     * @param recyclerView recyclerview used to refresh data
     */
    public void setRecyclerView(PullLoadMoreRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Load data from Trending list
     *
     * @param refresh is page index reset to 1 for load more
     */
    public void loadData(boolean refresh, boolean isUserLogon) {

        // A non-refresh load continues from the current pageIndex without resetting it.
        if (refresh) {
            this.pageIndex = 1;
        }
        if (isUserLogon) {
            fetchTrendingPage(refresh);
        } else {
            fetchTrendingList(refresh);
        }
    }

    /**
     * Load list data for user page
     *
     * @param refresh
     */
    public void fetchTrendingPage(final boolean refresh) {
        // Observer for the logged-in feed. Both fetch methods send their result through the same
        // handleResponse.
        Observer<BaseResponse<TrendingResponse>> observerTrendingList = new Observer<BaseResponse<TrendingResponse>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse<TrendingResponse> trendingResponse) {
                handleResponse(trendingResponse, refresh);
            }

            @Override
            public void onError(Throwable e) {
                // On failure, load-more stays enabled so the user can retry. ErrorHandler then
                // receives the recycler and the current list.
                finishLoad(refresh, true);

                ErrorHandler.handleError(context, e, recyclerView, trendingList);
            }

            @Override
            public void onComplete() {

            }
        };
        // Page number and size are read when the request is built, so the paging state at call
        // time decides which page is fetched.
        Observable<BaseResponse<TrendingResponse>> observable = TrendingApi.getInstance().getTrendingForUser(pageIndex, pageSize);
        HttpClient.getInstance().subscribe(observable, observerTrendingList);
    }

    /**
     * Shared success path for both feeds. A null response or null data returns at once without
     * touching the list, the page index or the load state.
     */
    private void handleResponse(BaseResponse<TrendingResponse> response, boolean refresh) {
        if (response == null || response.getData() == null) {
            return;
        }

        TrendingResponse trendingResponse = response.getData();

        if (trendingResponse == null) {
            return;
        }

        // This local variable shadows the field, so the field is reached as this.trendingList
        // below.
        List<TrendingModel> trendingList = trendingResponse.getList();

        // On refresh the old rows are dropped, and only this first page is cached as JSON under
        // "TRENDING_CACHE".
        if (refresh) {
            this.trendingList.clear();
            PreferencesUtil.saveDataToPreferences("TRENDING_CACHE", new Gson().toJson((trendingList)));
        }

        this.trendingList.addAll(trendingList);

        // For example, a refresh requests page 1, and pageIndex becomes 2 for the next load-more.
        pageIndex++;
        this.adapter2.notifyDataSetChanged();
        // With a page size of 10, a page of 10 items keeps load-more on and a page of 7 turns it
        // off. finishLoad also notifies the adapter again.
        finishLoad(refresh, trendingList.size() >= pageSize);

        // After 300 ms, asks the activity to start the first completely visible video. The cast
        // requires the context to be a TrendingActivity.
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                ((TrendingActivity) context).startPlayVideoFirstCompletelyVisible();
            }
        };
        handler.postDelayed(r, 300);
    }

    /**
     * Load list data for anonymous user
     *
     * @param refresh
     */
    public void fetchTrendingList(final boolean refresh) {
        Observer<BaseResponse<TrendingResponse>> observerTrendingList = new Observer<BaseResponse<TrendingResponse>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse<TrendingResponse> trendingResponse) {
                handleResponse(trendingResponse, refresh);
            }

            @Override
            public void onError(Throwable e) {
                finishLoad(refresh, true);

                ErrorHandler.handleError(context, e, recyclerView, trendingList);
            }

            @Override
            public void onComplete() {

            }
        };
        // Anonymous feed endpoint, with the same paging and result handling as the logged-in one.
        Observable<BaseResponse<TrendingResponse>> observable = TrendingApi.getInstance().getTrending(pageIndex, pageSize);
        HttpClient.getInstance().subscribe(observable, observerTrendingList);
    }

    /**
     * Handle on upvote click
     *
     * @param positionInAdapter
     * @param isUserLogon
     */
    public void onUpvoteClick(int positionInAdapter, boolean isUserLogon) {

        // A logged-out user is sent to login for a result, and nothing changes. Otherwise the
        // row's current isUpvote flag picks the action. positionInAdapter is used directly as an
        // index into trendingList.
        if (isUserLogon) {
            TrendingModel trendingModel = trendingList.get(positionInAdapter);

            if (trendingModel != null) {
                if (trendingModel.isUpvote()) {
                    cancelUpvote(positionInAdapter);
                } else {
                    upvote(positionInAdapter);
                }
            }
        } else {
            AppNavigator.gotoLoginActivityWithResult(context);
        }
    }

    /**
     * Upvote current item
     *
     * @param position
     */
    public void upvote(final int position) {

        // Optimistic update: the row shows the upvote before the request. onError reverts it with
        // a decrease.
        updateUpvote(true, position);

        String articleId = trendingList.get(position).getId();

        Observer<BaseResponse> response = new Observer<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                handleResponse(baseResponse);
            }

            @Override
            public void onError(Throwable e) {
                updateUpvote(false, position);
            }

            @Override
            public void onComplete() {

            }

            private void handleResponse(BaseResponse response) {
            }
        };

        Observable<BaseResponse> observable = TrendingApi.getInstance().upvoteArticle(articleId);
        HttpClient.getInstance().subscribe(observable, response);
    }

    /**
     * Sets the flag and adjusts the count: plus one on increase, minus one clamped at zero on
     * decrease, so 0 stays 0. It then refreshes only that row through the header-aware notify
     * call.
     */
    private void updateUpvote(boolean increase, int position) {

        TrendingModel trendingModel = trendingList.get(position);

        if (increase) {
            trendingModel.setUpvote(true);
            trendingModel.setUpvoteCount(trendingModel.getUpvoteCount() + 1);
        } else {
            trendingModel.setUpvote(false);

            int upvoteCount = trendingModel.getUpvoteCount() - 1;
            trendingModel.setUpvoteCount(upvoteCount >= 0 ? upvoteCount : 0);
        }

        trendingList.set(position, trendingModel);

        // Notify data change
        this.adapter2.notifyItemChangedHF(position);
    }

    /**
     * Cancel upvote
     *
     * @param position
     */
    public void cancelUpvote(final int position) {

        // Mirror of upvote: the row is un-upvoted first, and a failed request upvotes it again.
        updateUpvote(false, position);

        String articleId = trendingList.get(position).getId();

        Observer<BaseResponse> response = new Observer<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                handleResponse(baseResponse);
            }

            @Override
            public void onError(Throwable e) {
                updateUpvote(true, position);
            }

            @Override
            public void onComplete() {

            }

            private void handleResponse(BaseResponse response) {
            }
        };

        Observable<BaseResponse> observable = TrendingApi.getInstance().removeArticleUpvote(articleId);
        HttpClient.getInstance().subscribe(observable, response);
    }

    /**
     * Go to make up activity
     *
     * @param positionInAdapter
     */
    public void openMakeUp(int positionInAdapter) {

        // A null item at this position opens nothing. Otherwise the make-up model is built from
        // the item, its id and its title, and passed under "MAKE_UP_MODEL".
        TrendingModel trendingModel = trendingList.get(positionInAdapter);

        if (trendingModel != null) {
            MakeUpModel makeUpModel = buildMakeUpModel(trendingModel, trendingModel.getId(), trendingModel.getTitle());

            Bundle bundle = new Bundle();
            bundle.putSerializable("MAKE_UP_MODEL", makeUpModel);
            AppNavigator.gotoMakeUpActivity(context, bundle);
        }
    }

    /**
     * Show share popup menu
     *
     * @param position
     * @param view
     */
    public void showShare(int position, View view) {

        // When the user picks a share type, the share model is built and sent through the share
        // helper, and then the share is recorded for this row. Dismissing the popup does nothing.
        final TrendingModel model = trendingList.get(position);

        if (model != null) {
            PopWindowCtrl.showSharePopupWindow(context, view, new PopWindowCtrl.ClickShareTypeCallBack() {

                @Override
                public void clickShare(int shareType) {
                    ShareModel shareModel = buildShareModel(model, shareType);

                    shareUtil.share(shareModel);

                    shareItem(position);
                }

                @Override
                public void popDismiss() {

                }
            });
        }
    }

    /**
     * The description falls back to a localized share text when the item has none. The image falls
     * back to the envelope cover URL, and is left unset if both are blank. shareType is narrowed
     * to a byte, so the callback's value must fit in a byte.
     */
    private ShareModel buildShareModel(TrendingModel model, int shareType) {
        ShareModel shareModel = new ShareModel();

        shareModel.title = model.getTitle();
        if (StringUtils.isNotBlank(model.getShareText())) {
            shareModel.description = model.getShareText();

        } else {
            shareModel.description = context.getResources().getString(R.string.trending_share_content, "https://app.example/share");
        }

        if (StringUtils.isNotBlank(model.getShareImgUrl())) {
            shareModel.imageAfter = model.getShareImgUrl();

        } else if (model.getEnvelope() != null && StringUtils.isNotBlank(model.getEnvelope().getEnvelopeUrl())){
            shareModel.imageAfter = model.getEnvelope().getEnvelopeUrl();

        }

        shareModel.url = model.getShareTargetUrl();
        shareModel.isShareImage = false;
        shareModel.shareType = (byte) shareType;

        return shareModel;
    }

    /**
     * The row's share count rises before the request and is not rolled back on failure. A null
     * model would still send the request, with an empty id.
     */
    private void shareItem(final int position) {
        // Increase share count
        increaseShareCount(position);

        TrendingModel model = trendingList.get(position);

        String id = model != null ? model.getId() : "";

        Observer<BaseResponse<String>> response = new Observer<BaseResponse<String>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse<String> baseResponse) {
                handleResponse(baseResponse);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }

            private void handleResponse(BaseResponse response) {
            }
        };

        Observable<BaseResponse> observable = TrendingApi.getInstance().shareArticle(id);
        HttpClient.getInstance().subscribe(observable, response);
    }

    private void increaseShareCount(int position) {

        // Adds one to the stored share count and refreshes only this row.
        TrendingModel trendingModel = trendingList.get(position);
        trendingModel.setShareCount(trendingModel.getShareCount() + 1);

        trendingList.set(position, trendingModel);

        adapter2.notifyItemChangedHF(position);
    }

    /**
     * Notifies the adapter only if one is set. A refresh also ends the pull indicator, and both
     * paths set whether more pages can load.
     */
    private void finishLoad(boolean refresh, boolean canLoadMore) {

        if (adapter2 != null) {
            this.adapter2.notifyDataSetChanged();
        }

        if (refresh) {
            this.recyclerView.setRefreshCompleted();
            this.recyclerView.setLoadMoreCompleted(canLoadMore);

        } else {
            this.recyclerView.setLoadMoreCompleted(canLoadMore);
        }
    }

    /**
     * The list must be the same one the adapter displays, since this presenter edits it in place
     * and then calls notify.
     */
    public void setAdapter(RecyclerAdapterWithHF adapter2, List<TrendingModel> trendingList) {
        this.adapter2 = adapter2;
        this.trendingList = trendingList;
    }
}
