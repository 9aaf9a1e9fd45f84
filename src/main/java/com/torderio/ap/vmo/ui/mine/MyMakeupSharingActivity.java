/*
 * Lists the user's shared looks with pull to refresh and load more. Stored rows from DbManager
 * fill the shared list at once. MakeupSharingPresenter gets the same list and adapter and loads
 * from the network: true on first open and on refresh, false on load more. A tap opens the share's
 * detail by its id.
 */
package com.torderio.ap.vmo.ui.mine;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.ViewGroup;

import com.torderio.ap.vmo.BaseActivity;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.databinding.ActivityMyMakeupSharingBinding;
import com.torderio.ap.vmo.db.DbManager;
import com.torderio.ap.vmo.model.LookSharesBean;
import com.torderio.ap.vmo.presenter.MakeupSharingPresenter;
import com.torderio.ap.vmo.ui.adapter.MyMakeupSharingAdapter;
import com.torderio.ap.vmo.ui.widget.pulltorefresh.PullLoadMoreRecyclerView;
import com.torderio.ap.vmo.util.AppNavigator;
import com.torderio.ap.vmo.util.Marco;
import com.teltator.pulltorefresh.recyclerview.RecyclerAdapterWithHF;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的美妆分享: the looks I shared, newest first, ten a page. The stored list shows until the
 * server's arrives; a tap opens the shared look.
 */
public class MyMakeupSharingActivity extends BaseActivity {

    private final List<LookSharesBean> shares = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMyMakeupSharingBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_my_makeup_sharing);
        setActionBar((ViewGroup) binding.layoutActionBar);
        setPageTitle(R.string.profile_my_sharing);
        setLeftButton1(getResources().getDrawable(R.mipmap.ic_back_white), null, v -> finish());

        // queryAll may give null, in which case the list starts empty until the presenter answers.
        List<LookSharesBean> stored = DbManager.getInstance().queryAll(LookSharesBean.class);
        if (stored != null) {
            shares.addAll(stored);
        }
        // The adapter and the presenter hold the same shares list.
        RecyclerAdapterWithHF adapter = new RecyclerAdapterWithHF(new MyMakeupSharingAdapter(this, shares));
        adapter.setOnItemClickListener((parent, view, position) -> {
            Bundle bundle = new Bundle();
            // Only the share's id is passed on; the detail screen looks the share up itself.
            bundle.putString(Marco.LOOK_SHARE_ID, shares.get(position).getId());
            AppNavigator.gotoLookShareDetailActivity(this, bundle);
        });
        binding.rvShare.setLinearLayout();
        binding.rvShare.setAdapter(adapter);
        // Without this, the pull listener's onLoadMore would not be reached.
        binding.rvShare.setLoadMoreEnable(true);

        final MakeupSharingPresenter presenter = new MakeupSharingPresenter(this, binding, adapter, shares);
        binding.rvShare.setOnPullListener(new PullLoadMoreRecyclerView.PullListener() {
            @Override
            public void onRefresh() {
                presenter.loadShares(true);
            }

            @Override
            public void onLoadMore() {
                presenter.loadShares(false);
            }

            @Override
            public void onNoMore() {
            }
        });
        // The first load asks as a refresh does, after the stored rows are already showing.
        presenter.loadShares(true);
    }
}
