/*
 * Keeps a context, a loading dialog built from it and an optional refresh callback for list
 * screens, and ends both pull-to-refresh and load-more states on a list in one call.
 */
package com.torderio.ap.vmo;

import android.content.Context;

import com.torderio.ap.vmo.ui.dialog.LoadingDialog;
import com.torderio.ap.vmo.ui.widget.pulltorefresh.PullLoadMoreRecyclerView;
import com.teltator.pulltorefresh.callback.RefreshCallback;

public class BaseListHelper {
    protected Context context;
    protected LoadingDialog loadingDialog;
    protected RefreshCallback refreshCallback;       // Refresh callback

    public BaseListHelper(Context context) {
        this.context = context;
        loadingDialog = new LoadingDialog(context);
    }

    public void setRefreshCallback(RefreshCallback refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    /**
     * Ends the refresh state first, then the load-more state, passing hasMore and an empty string
     * array to setLoadMoreCompleted.
     */
    protected void finishRefresh(PullLoadMoreRecyclerView recyclerView, boolean hasMore) {
        recyclerView.setRefreshCompleted();
        recyclerView.setLoadMoreCompleted(hasMore, new String[0]);
    }
}
