/*
 * Covers video playback while the host decodes no media: each test first tells ShadowMediaPlayer
 * the video's 15-second length, keyed by the data source a player will be given. One test opens
 * the trending feed, taps the cover of its second article and expects a full-screen activity whose
 * player reaches the playing state. The other asks VideoUtil for the duration and records every
 * shadow player created along the way, to check the one it used was released.
 */
package com.torderio.ap.vmo.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.torderio.ap.vmo.AppHost;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.ui.ShopHost;
import com.torderio.ap.vmo.ui.trending.TrendingActivity;
import com.torderio.ap.vmo.ui.widget.pulltorefresh.PullLoadMoreRecyclerView;
import com.torderio.ap.vmo.util.VideoUtil;
import com.torderio.videoplayerlibrary.video.VMOVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class VideoPlayerActivityTest {

    /** The video of the feed's second article ("Going out tonight"), 15 seconds long. */
    private static final String VIDEO = "https://files.cdn.example/catalog/A02.mp4";

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = ShopHost.boot();
        // The host's media player decodes nothing: it is told the video's length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(VIDEO)),
                new ShadowMediaPlayer.MediaInfo(15000, 0));
    }

    @After
    public void tearDown() throws Exception {
        ShopHost.close(backend);
    }

    /** A tap on a video article's cover in the feed plays the video full screen. */
    @Test
    public void videoPlaysFullScreen() {
        TrendingActivity feed = ShopHost.openFromMain(R.id.tv_trending, TrendingActivity.class);
        RecyclerView rows = ((PullLoadMoreRecyclerView) feed.findViewById(R.id.rv_trending)).getRecyclerView();
        assertTrue(AppHost.settleUntil(() -> ShopHost.texts(rows, R.id.tv_title).size() == 3));

        AppHost.tap(ShopHost.row(rows, 1).findViewById(R.id.fra_video_cover));

        VideoPlayerActivity screen = ShopHost.follow(VideoPlayerActivity.class);
        // Masking the window flags with FLAG_FULLSCREEN leaves a non-zero value only when that bit
        // is set.
        assertNotEquals(0, screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The player is the activity's root view, the first child of the content frame.
        VMOVideoPlayer player = (VMOVideoPlayer) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // The player reaches the playing state only after asynchronous preparation, so it is
        // polled rather than checked once.
        assertTrue(AppHost.settleUntil(player::isInPlayingState));
    }

    /** Reading a video's duration gives its length and frees the player it read it with. */
    @Test
    public void videoDurationFreesItsPlayer() {
        // Registers the length under the source built from the plain string as well; the shadow
        // finds media info only by the exact data source the player was given.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(15000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The create listener keeps each player's shadow, so the player VideoUtil makes and
        // discards internally can be examined afterward.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        assertEquals(15000, VideoUtil.getVideoDuration(VIDEO));
        // END is the state ShadowMediaPlayer reports after release(), so the first player created
        // was freed once the duration was read.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }
}
