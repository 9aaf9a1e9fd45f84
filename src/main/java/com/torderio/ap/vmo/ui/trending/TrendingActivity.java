/*
 * Shows the trending articles through TrendingListPresenter, which loads pages into trendingList.
 * That same list is shared with TrendingAdapter, which is wrapped in RecyclerAdapterWithHF for row
 * clicks. On create, the first page cached in preferences under "TRENDING_CACHE" is shown, and
 * then a fresh first page is requested. When scrolling settles, the first fully visible row with a
 * video URL plays. playingPosition tracks that row, and releasePlaying stops it on pause, on
 * refresh and before another row starts. Results from the article reload the list, and a return
 * from the full-screen player resumes the adapter's player.
 */
package com.torderio.ap.vmo.ui.trending;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torderio.ap.vmo.BaseActivity;
import com.torderio.ap.vmo.MainApplication;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.http.splunktrack.HttpTraceApi;
import com.torderio.ap.vmo.model.trending.TrendingModel;
import com.torderio.ap.vmo.presenter.TrendingListPresenter;
import com.torderio.ap.vmo.ui.adapter.TrendingAdapter;
import com.torderio.ap.vmo.ui.widget.pulltorefresh.PullLoadMoreRecyclerView;
import com.torderio.ap.vmo.util.AppNavigator;
import com.torderio.ap.vmo.util.PreferencesUtil;
import com.teltator.pulltorefresh.recyclerview.RecyclerAdapterWithHF;

import java.util.ArrayList;
import java.util.List;

/**
 * The trending feed (TrendingListPresenter): pages of articles, pulled to refresh; the first
 * video fully on screen plays muted in its row. A row opens the article, its buttons try the look
 * on, upvote and share.
 */
public class TrendingActivity extends BaseActivity implements TrendingAdapter.OnClickItemListener,
        PullLoadMoreRecyclerView.PullListener {

    /**
     * Passed when an article is opened; onActivityResult reloads the list when that screen
     * returns.
     */
    private static final int REQUEST_DETAIL = 0x311;
    // AppNavigator's request code for the full-screen player
    private static final int REQUEST_VIDEO_PLAYER = 257;

    private final List<TrendingModel> trendingList = new ArrayList<>();
    private TrendingListPresenter presenter;
    private TrendingAdapter adapter;
    private PullLoadMoreRecyclerView rvTrending;
    /**
     * Adapter position of the row whose video plays, or -1 when none does; it also stops the same
     * row from being restarted.
     */
    private int playingPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trending);
        setActionBar((ViewGroup) findViewById(R.id.layout_action_bar));
        setPageTitle(R.string.home_trending);
        setLeftButton1(getResources().getDrawable(R.mipmap.ic_back_white), null, v -> finish());

        rvTrending = findViewById(R.id.rv_trending);
        adapter = new TrendingAdapter(this, trendingList);
        adapter.setOnClickItemListener(this);
        // The wrapper delivers row clicks, and the presenter gets the wrapper so its notifications
        // reach the view in use.
        RecyclerAdapterWithHF adapterWithHF = new RecyclerAdapterWithHF(adapter);
        adapterWithHF.setOnItemClickListener((parent, view, position) -> onItemClick(position));
        presenter = new TrendingListPresenter(this);
        presenter.setAdapter(adapterWithHF, trendingList);
        presenter.setRecyclerView(rvTrending);
        rvTrending.setLinearLayout();
        rvTrending.setAdapter(adapterWithHF);
        // Pulling past the end calls onLoadMore, which asks for the next page with false.
        rvTrending.setLoadMoreEnable(true);
        rvTrending.setOnPullListener(this);
        rvTrending.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only when a scroll comes to rest, not on every scrolled frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    startPlayVideoFirstCompletelyVisible();
                }
            }
        });

        // The first page of the last visit shows until the fresh one arrives.
        String cache = PreferencesUtil.getStringFromPreferences("TRENDING_CACHE");
        if (!TextUtils.isEmpty(cache)) {
            // TypeToken keeps the element type for Gson; a null parse result adds nothing, and the
            // screen stays empty until the fresh load.
            List<TrendingModel> cached = new Gson().fromJson(cache, new TypeToken<List<TrendingModel>>() {
            }.getType());
            if (cached != null) {
                trendingList.addAll(cached);
                adapterWithHF.notifyDataSetChanged();
            }
        }
        // true asks for the first page, the same call a pull to refresh makes.
        presenter.loadData(true, MainApplication.getInstance().isLoggedIn());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the playing video when the screen leaves the foreground and clears the row's
        // showing flag.
        releasePlaying();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DETAIL || requestCode == 4609) {
            // Upvotes and shares made in the article, or a sign-in, change the rows.
            presenter.loadData(true, MainApplication.getInstance().isLoggedIn());
        } else if (requestCode == REQUEST_VIDEO_PLAYER) {
            // The full-screen player returns here, so the row's player is resumed rather than
            // reloaded.
            adapter.resumePlayer();
        }
    }

    /**
     * Plays, muted, the video of the first row fully on screen, and stops the one playing before.
     */
    public void startPlayVideoFirstCompletelyVisible() {
        // findFirstCompletelyVisibleItemPosition exists only on LinearLayoutManager.
        if (!(rvTrending.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int position = ((LinearLayoutManager) rvTrending.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        // Returns -1 when no row is fully visible. If row 3 is playing and row 3 is still the
        // first full row after a scroll, nothing restarts.
        if (position < 0 || position >= trendingList.size() || position == playingPosition) {
            return;
        }
        TrendingModel model = trendingList.get(position);
        // Rows without a video return before releasePlaying, so a video already playing elsewhere
        // keeps going.
        if (model == null || model.getEnvelope() == null || TextUtils.isEmpty(model.getEnvelope().getVideoUrl())) {
            return;
        }
        releasePlaying();
        // The holder is null if the row is not laid out; then nothing starts, and playingPosition
        // stays -1 from the release above.
        RecyclerView.ViewHolder holder = rvTrending.getRecyclerView().findViewHolderForAdapterPosition(position);
        if (holder != null) {
            adapter.startPlay(holder, model.getEnvelope().getVideoUrl());
            model.setShowing(true);
            playingPosition = position;
        }
    }

    private void releasePlaying() {
        if (playingPosition < 0) {
            return;
        }
        // After a refresh shrinks the list, the old position may be out of range, so only the flag
        // update is skipped; the release still runs.
        if (playingPosition < trendingList.size()) {
            trendingList.get(playingPosition).setShowing(false);
        }
        adapter.releaseVideoPlay(rvTrending.getRecyclerView().findViewHolderForAdapterPosition(playingPosition));
        playingPosition = -1;
    }

    @Override
    public void onItemClick(int position) {
        // The id, title and upvote state go to the article screen as serializable extras.
        TrendingModel model = trendingList.get(position);
        HttpTraceApi.getInstance().trendingClickArticle(model.getId(), model.getTitle());
        Bundle bundle = new Bundle();
        bundle.putSerializable("articleId", model.getId());
        bundle.putSerializable("title", model.getTitle());
        bundle.putSerializable("is_praise", model.isUpvote());
        AppNavigator.gotoTrendingDetailActivityForResult(this, bundle, REQUEST_DETAIL);
    }

    @Override
    public void onClickTryOn(int position) {
        presenter.openMakeUp(position);
    }

    @Override
    public void onPraise(int position) {
        presenter.onUpvoteClick(position, MainApplication.getInstance().isLoggedIn());
    }

    @Override
    public void onShare(int position) {
        presenter.showShare(position, rvTrending);
    }

    @Override
    public void onRefresh() {
        // Released before reloading, because the rows and their positions are about to change.
        releasePlaying();
        presenter.loadData(true, MainApplication.getInstance().isLoggedIn());
    }

    @Override
    public void onLoadMore() {
        presenter.loadData(false, MainApplication.getInstance().isLoggedIn());
    }

    @Override
    public void onNoMore() {
    }
}
