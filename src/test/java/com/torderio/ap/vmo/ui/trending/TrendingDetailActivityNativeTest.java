/*
 * Opens the first article of the trending feed before each test and waits until its content shows;
 * each test then acts on that detail and reads the detail's own views or, after going back, the
 * feed's first row. The feed and its rows stay the same throughout a test, while detail is
 * reassigned whenever the article is opened again, so the text helper always reads the current
 * screen. One test swaps the shared HTTP client to inject a null entry into the related-articles
 * response before reopening the article.
 */
package com.torderio.ap.vmo.ui.trending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torderio.ap.vmo.AppHost;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.http.ApiConfig;
import com.torderio.ap.vmo.http.TrendingApi;
import com.torderio.ap.vmo.ui.ShopHost;
import com.torderio.ap.vmo.ui.widget.pulltorefresh.PullLoadMoreRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** An article opened from the trending feed (its first row: "Choosing a lip colour", 5 upvotes, 1 share). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class TrendingDetailActivityNativeTest {

    private BackendServer backend;
    private TrendingActivity feed;
    private RecyclerView rows;
    private TrendingDetailActivityNative detail;

    @Before
    public void setUp() throws Exception {
        backend = ShopHost.boot();
        feed = ShopHost.openFromMain(R.id.tv_trending, TrendingActivity.class);
        rows = ((PullLoadMoreRecyclerView) feed.findViewById(R.id.rv_trending)).getRecyclerView();
        // Tapping row 0 before the asynchronous load has filled the list would find no row to tap.
        assertTrue(AppHost.settleUntil(() -> ShopHost.texts(rows, R.id.tv_title).size() == 3));
        AppHost.tap(ShopHost.row(rows, 0));
        detail = ShopHost.follow(TrendingDetailActivityNative.class);
        // Tests read counts and content from this container, so they wait until it is shown,
        // meaning the article has loaded.
        assertTrue(AppHost.settleUntil(() -> detail.findViewById(R.id.cl_content).isShown()));
    }

    @After
    public void tearDown() throws Exception {
        ShopHost.close(backend);
    }

    /** The detail shows the article's counts, its picture, its text and the other articles. */
    @Test
    public void articleDetail() {
        assertEquals("5", text(R.id.tv_praise_number));
        assertEquals("1", text(R.id.tv_share_number));
        // The related articles arrive separately from the article itself, so their two rows are
        // awaited.
        assertTrue(AppHost.settleUntil(() -> ((LinearLayout) detail.findViewById(R.id.ll_related)).getChildCount() == 2));
        LinearLayout content = detail.findViewById(R.id.ll_content);
        assertTrue(content.findViewById(R.id.article_img).isShown());
        // The article's text is the last child of ll_content, a WebView; as Robolectric renders no
        // HTML, the shadow's record of the last loadDataWithBaseURL call is searched for the
        // sentence.
        WebView text = (WebView) content.getChildAt(content.getChildCount() - 1);
        assertTrue(shadowOf(text).getLastLoadDataWithBaseURL().data.contains("Warm undertones suit Poppy; cool ones suit Plum."));
    }

    /** Upvote asks a new user to log in; then it counts, on the server too, and un-upvote takes it back. */
    @Test
    public void upvoteAndUnUpvote() {
        // For a user who is not signed in this first tap only leads to the login prompt, which
        // logInWhenAsked answers with this phone number; the upvote itself comes from the second
        // tap, taking the count from 5 to 6.
        AppHost.tap(detail.findViewById(R.id.ll_praise));
        ShopHost.logInWhenAsked(backend, detail, "13900000101");

        AppHost.tap(detail.findViewById(R.id.ll_praise));
        assertEquals("6", text(R.id.tv_praise_number));
        // Going back makes the feed reload; its first row reading 6 shows the backend stored the
        // upvote.
        ShopHost.back(detail, feed);
        assertFeedShows(R.id.tv_praise_number, "6");

        // Opened again, the article knows it is upvoted.
        AppHost.tap(ShopHost.row(rows, 0));
        detail = ShopHost.follow(TrendingDetailActivityNative.class);
        assertTrue(AppHost.settleUntil(() -> detail.findViewById(R.id.cl_content).isShown()));
        // On the reopened article, already upvoted, the same button takes the upvote back: 6
        // returns to 5, and the feed follows.
        AppHost.tap(detail.findViewById(R.id.ll_praise));
        assertEquals("5", text(R.id.tv_praise_number));
        ShopHost.back(detail, feed);
        assertFeedShows(R.id.tv_praise_number, "5");
    }

    /** Share to WeChat: without WeChat the app says so; the share is counted, on the server too. */
    @Test
    public void share() {
        AppHost.tap(detail.findViewById(R.id.ll_share));
        // The share panel is a PopupWindow, not a child of the activity, so it is found through
        // the application's shadow.
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppHost.tap(panel.getContentView().findViewById(R.id.ll_wechat));

        // WeChat is absent under Robolectric, so the toast shows, yet the share count still rises
        // from 1 to 2.
        assertEquals(detail.getString(R.string.tips_wechat_need), ShadowToast.getTextOfLatestToast());
        assertEquals("2", text(R.id.tv_share_number));
        ShopHost.back(detail, feed);
        assertFeedShows(R.id.tv_share_number, "2");
    }

    /** A tap on the article's picture opens it full screen. */
    @Test
    public void imagePreview() {
        View picture = detail.findViewById(R.id.ll_content).findViewById(R.id.article_img);

        AppHost.tap(picture);

        PreviewPostPhotoActivity preview = ShopHost.follow(PreviewPostPhotoActivity.class);
        // The article has one picture, so the preview's index reads "1/1".
        assertEquals("1/1", ((TextView) preview.findViewById(R.id.tv_index)).getText().toString());
    }

    /** A related list that starts with an empty entry shows it as a blank row, and a tap on it opens nothing. */
    @Test
    public void emptyRelatedEntry() {
        // Wraps the client in an interceptor that passes every response through except those whose
        // path ends in /articles/recommend; there, a body such as {"data":[a,b]} becomes
        // {"data":[null,a,b]}. The body can be read only once, so a new one is built with the same
        // content type.
        OkHttpClient client = ReflectionHelpers.getStaticField(ApiConfig.class, "httpClient");
        ReflectionHelpers.setStaticField(ApiConfig.class, "httpClient", client.newBuilder().addInterceptor(chain -> {
            Response response = chain.proceed(chain.request());
            if (!chain.request().url().encodedPath().endsWith("/articles/recommend")) {
                return response;
            }
            MediaType type = response.body().contentType();
            String body = response.body().string().replace("\"data\":[", "\"data\":[null,");
            return response.newBuilder().body(ResponseBody.create(type, body)).build();
        }).build());
        // Drops the TrendingApi instance held in its static field, so the reopened detail's
        // requests go through an instance made after the client was swapped.
        ReflectionHelpers.setStaticField(TrendingApi.class, "instance", null);
        ShopHost.back(detail, feed);
        AppHost.tap(ShopHost.row(rows, 0));
        detail = ShopHost.follow(TrendingDetailActivityNative.class);
        LinearLayout related = detail.findViewById(R.id.ll_related);
        // Three rows: the blank one for the null entry plus the two real related articles.
        assertTrue(AppHost.settleUntil(() -> related.getChildCount() == 3));

        AppHost.tap(related.getChildAt(0));

        // A null next intent shows the tap on the blank row started no activity.
        assertNull(AppHost.nextStarted());
    }

    /** The feed, reloaded on the detail's result, shows this in its first row. */
    private void assertFeedShows(int id, String expected) {
        // The feed reloads asynchronously after the detail returns, so the first row is polled
        // until it shows the expected text.
        assertTrue(AppHost.settleUntil(() -> expected.equals(
                ((TextView) ShopHost.row(rows, 0).findViewById(id)).getText().toString())));
    }

    /**
     * Reads from detail as it is now, which is the reopened article after a reassignment.
     */
    private String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }
}
