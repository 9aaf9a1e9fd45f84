/*
 * Checks, against the local backend that ShopHost starts before each test and closes after it,
 * that the main screen's trending tile opens a feed whose rows carry the backend's articles in
 * order, with the first row's upvote count.
 */
package com.torderio.ap.vmo.ui.trending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.torderio.ap.vmo.AppHost;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.ui.ShopHost;
import com.torderio.ap.vmo.ui.widget.pulltorefresh.PullLoadMoreRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class TrendingActivityTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = ShopHost.boot();
    }

    @After
    public void tearDown() throws Exception {
        ShopHost.close(backend);
    }

    /** The main screen's tile opens the trending feed, newest article first, with its counts. */
    @Test
    public void feedListsArticles() {
        TrendingActivity feed = ShopHost.openFromMain(R.id.tv_trending, TrendingActivity.class);
        RecyclerView rows = ((PullLoadMoreRecyclerView) feed.findViewById(R.id.rv_trending)).getRecyclerView();

        // The feed fills asynchronously from the backend, so the order is checked only once three
        // titles exist.
        assertTrue(AppHost.settleUntil(() -> ShopHost.texts(rows, R.id.tv_title).size() == 3));
        assertEquals(Arrays.asList("Choosing a lip colour", "Going out tonight", "A five-minute office face"),
                ShopHost.texts(rows, R.id.tv_title));
        assertEquals("5", ((TextView) ShopHost.row(rows, 0).findViewById(R.id.tv_praise_number)).getText().toString());
    }
}
