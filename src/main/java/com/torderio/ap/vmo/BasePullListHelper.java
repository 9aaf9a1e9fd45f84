/*
 * Shared base for helpers that drive a pull-to-refresh list: it holds the context, a loading
 * dialog built from that context and an adapter set after construction, and ends both the refresh
 * and load-more states in one call.
 */
package com.torderio.ap.vmo;

import android.content.Context;

import com.torderio.ap.vmo.ui.dialog.ProgressLoadingDialog;
import com.torderio.ap.vmo.ui.widget.pulltorefresh.PullLoadMoreRecyclerView;
import com.teltator.pulltorefresh.recyclerview.RecyclerAdapterWithHF;

public class BasePullListHelper {


	protected ProgressLoadingDialog loadingDialog;
	protected RecyclerAdapterWithHF adapter;
	protected Context context;

	public BasePullListHelper(Context context) {
		this.context = context;
		loadingDialog = new ProgressLoadingDialog(context);
	}

	public void setAdapter(RecyclerAdapterWithHF adapter) {
		this.adapter = adapter;
	}

	protected void completeRefresh(PullLoadMoreRecyclerView recyclerView,
			boolean hasMore) {
		recyclerView.setRefreshCompleted();
		recyclerView.setLoadMoreCompleted(hasMore);
	}

}
