/*
 * Shared base for presenters, keeping the context, a progress dialog created from it on
 * construction, and a refresh callback the caller sets later.
 */
package com.torderio.ap.vmo;

import android.content.Context;

import com.torderio.ap.vmo.ui.dialog.ProgressLoadingDialog;
import com.torderio.ap.vmo.ui.widget.pulltorefresh.PullLoadMoreRecyclerView;
import com.teltator.pulltorefresh.callback.RefreshCallback;

public class BasePresenter {
	protected Context context;
	protected ProgressLoadingDialog progressDialog;
	protected RefreshCallback refreshListener;

	public BasePresenter(Context context) {
		this.context = context;
		this.progressDialog = new ProgressLoadingDialog(context);
	}

	public void setRefreshListener(RefreshCallback refreshListener) {
		this.refreshListener = refreshListener;
	}

	/**
	 * 加载完成
	 */
	protected void completeLoading(PullLoadMoreRecyclerView listView, boolean hasMore) {
		listView.setRefreshCompleted();
		// Both the refresh and load-more states are ended on every call, whichever one started the
		// load; hasMore is handed through unchanged.
		listView.setLoadMoreCompleted(hasMore);
	}
}
