/*
 * Robolectric tests of sharing a look and of the profile's list of shared looks, run against a
 * local backend that each test boots and logs into. Looks are created either through the share
 * screen or straight through ProductApi, and the tests then check the server's copy, the
 * clipboard, redirects and the rows on screen. Two tests first call answerSharesWithPage, which
 * wraps the app's HTTP client so that, while sharesPage is set, pages of my shared looks come back
 * with a chosen body. It must run before any ProductApi use in that test, because it swaps the
 * client and clears ProductApi's static instance.
 */
package com.torderio.ap.vmo.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torderio.ap.vmo.AppHost;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.http.ApiConfig;
import com.torderio.ap.vmo.http.ProductApi;
import com.torderio.ap.vmo.model.LookSharesBean;
import com.torderio.ap.vmo.model.ShareLookRequest;
import com.torderio.ap.vmo.model.ShareModel;
import com.torderio.ap.vmo.model.SkuBean;
import com.torderio.ap.vmo.presenter.ShareViewModel;
import com.torderio.ap.vmo.ui.widget.pulltorefresh.PullLoadMoreRecyclerView;
import com.torderio.ap.vmo.util.AppNavigator;
import com.torderio.ap.vmo.util.Marco;
import com.teltator.pulltorefresh.PtrFrameLayout;
import com.torderio.ap.vmo.util.ShareMakeUpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Sharing a look, and my shared looks reached from the main screen's profile. */
@RunWith(RobolectricTestRunner.class)
public class LookSharingTest {

    /**
     * Started by MineScreens.boot in setUp and stopped in tearDown, so each test gets its own
     * server.
     */
    private BackendServer backend;
    /** While set, the server's answer to a request for a page of my shared looks. */
    private static volatile String sharesPage;

    @Before
    public void setUp() throws Exception {
        // Booting comes first: logIn needs the running backend.
        backend = MineScreens.boot();
        MineScreens.logIn(backend, "13900001503");
    }

    @After
    public void tearDown() throws Exception {
        // sharesPage is static and outlives the test instance, so it is cleared here; otherwise
        // the next test's list requests could still be rewritten.
        sharesPage = null;
        MineScreens.shutDown(backend);
    }

    /** The app's client, with pages of my shared looks answered by sharesPage while it is set. */
    private static void answerSharesWithPage() {
        // newBuilder keeps the current client's settings and interceptors and adds one more on
        // top.
        OkHttpClient client = ReflectionHelpers.getStaticField(ApiConfig.class, "httpClient");
        ReflectionHelpers.setStaticField(ApiConfig.class, "httpClient", client.newBuilder().addInterceptor(chain -> {
            // The real request is still sent, so the server sees it and supplies the status and
            // headers the rewritten answer keeps.
            Response response = chain.proceed(chain.request());
            // Read once into a local, because the test thread may change the volatile field
            // between the null check and building the body.
            String page = sharesPage;
            // Only a GET whose path ends in /looks/shares is rewritten; any other request passes
            // through unchanged.
            if (page == null || !chain.request().method().equals("GET") || !chain.request().url().encodedPath().endsWith("/looks/shares")) {
                return response;
            }
            // The real body is closed before being replaced, so its connection is not left open.
            response.close();
            return response.newBuilder().body(ResponseBody.create(MediaType.parse("application/json"), page)).build();
        }).build());
        // Cleared after the client swap, so ProductApi is not left holding the instance it had
        // before.
        ReflectionHelpers.setStaticField(ProductApi.class, "instance", null);
    }

    /**
     * Posts count identical shares of the lipstick, one blocking call each, reusing a single
     * request.
     */
    private static void shareLooks(int count) {
        ShareLookRequest request = new ShareLookRequest();
        request.setSku(lipstick());
        request.setLook_share_images(Arrays.asList("https://files.cdn.example/catalog/S100102.png",
                "https://files.cdn.example/catalog/S100101.png"));
        for (int i = 0; i < count; i++) {
            ProductApi.getInstance().createShareLook(request).blockingFirst();
        }
    }

    private static ArrayList<SkuBean> lipstick() {
        SkuBean sku = new SkuBean();
        sku.setP_product_id("pf-prod-lip-01");
        sku.setP_sku_id("pf-sku-lip-01-01");
        return new ArrayList<>(Arrays.asList(sku));
    }

    /**
     * A look goes to QQ as a link: its picture is uploaded and the share posted; then "copy link"
     * copies the share's short link.
     */
    @Test
    public void aLookIsSharedAndItsShortLinkCopied() throws Exception {
        Activity main = MineScreens.openProfile();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(Marco.FILE_PATHS, new ArrayList<>(Arrays.asList(
                MineScreens.photo("before", Color.GRAY), MineScreens.photo("after", Color.MAGENTA))));
        bundle.putSerializable(Marco.SKU_IDS, lipstick());
        // The bundle carries two photo paths and the SKU list, the same keys the share screen
        // reads.
        AppNavigator.gotoMyShareActivity(main, bundle);
        Activity share = AppHost.launch(AppHost.nextStarted());
        RecyclerView products = share.findViewById(R.id.rv_products);
        assertTrue(AppHost.settleUntil(() -> MineScreens.rows(products).size() == 1));
        assertEquals("Velvet Lip Colour Rosewood", MineScreens.rows(products).get(0));

        AppHost.tap(share.findViewById(R.id.tv_share_qq));
        // lastShareId being set marks the share as posted; the server's list must then hold
        // exactly that one share.
        assertTrue(AppHost.settleUntil(() -> ShareViewModel.lastShareId != null));
        List<LookSharesBean> shares = ProductApi.getInstance().getShareLooks(1, 10).blockingFirst().getData().getLookShares();
        assertEquals(1, shares.size());
        assertEquals(ShareViewModel.lastShareId, shares.get(0).getId());
        assertEquals(Arrays.asList("Velvet Lip Colour Rosewood"), shares.get(0).getSku_names());
        // Redirects are not followed, so the short link's own 302 and Location header can be
        // checked below.
        OkHttpClient http = new OkHttpClient.Builder().followRedirects(false).build();
        try (Response picture = http.newCall(new Request.Builder().url(shares.get(0).getLook_share_image()).build()).execute()) {
            assertEquals(200, picture.code());
            assertTrue(picture.body().bytes().length > 0);
        }

        AppHost.tap(share.findViewById(R.id.tv_copy_link));
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        // Waits until the clipboard holds a short link rather than any text.
        assertTrue(AppHost.settleUntil(() -> clipboard.getText() != null && clipboard.getText().toString().startsWith("https://l.example/")));
        try (Response link = http.newCall(new Request.Builder().url(clipboard.getText().toString()).build()).execute()) {
            assertEquals(302, link.code());
            // The redirect must lead to the same share id that was posted.
            assertTrue(link.header("Location").endsWith("lookShareId=" + ShareViewModel.lastShareId));
        }
    }

    /** My shared looks list the look; a tap shows its pictures and products. */
    @Test
    public void mySharedLooksAreListedAndOneOpens() {
        ShareLookRequest request = new ShareLookRequest();
        request.setSku(lipstick());
        request.setLook_share_images(Arrays.asList("https://files.cdn.example/catalog/S100102.png",
                "https://files.cdn.example/catalog/S100101.png"));
        ProductApi.getInstance().createShareLook(request).blockingFirst();

        Activity profile = MineScreens.openProfile();
        Activity sharing = MineScreens.open(profile.findViewById(R.id.ll_my_sharing), MyMakeupSharingActivity.class);
        RecyclerView list = ((PullLoadMoreRecyclerView) sharing.findViewById(R.id.rv_share)).getRecyclerView();
        assertTrue(AppHost.settleUntil(() -> MineScreens.rows(list).size() == 1));
        assertTrue(MineScreens.rows(list).get(0), MineScreens.rows(list).get(0).startsWith("Velvet Lip Colour Rosewood"));

        Activity detail = MineScreens.open(list.getChildAt(0), LookShareDetailActivity.class);
        RecyclerView products = detail.findViewById(R.id.rv_products);
        // Two rows are expected: the before/after header and the single product.
        assertTrue(AppHost.settleUntil(() -> MineScreens.rows(products).size() == 2));
        List<String> rows = MineScreens.rows(products);
        // the before/after header, then the product
        assertEquals(Arrays.asList("Before After", "Velvet Lip Colour Rosewood"), rows);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.cv_before).getVisibility());
    }

    /** A pull whose answer has no list ends, and the looks shown stay and still open. */
    @Test
    public void aRefreshWithoutAListKeepsTheLooks() {
        answerSharesWithPage();
        shareLooks(1);
        Activity sharing = MineScreens.open(MineScreens.openProfile().findViewById(R.id.ll_my_sharing), MyMakeupSharingActivity.class);
        PullLoadMoreRecyclerView pull = sharing.findViewById(R.id.rv_share);
        RecyclerView list = pull.getRecyclerView();
        assertTrue(AppHost.settleUntil(() -> MineScreens.rows(list).size() == 1));

        // A successful answer whose lookShares is null, the case the refresh must survive.
        sharesPage = "{\"result\":true,\"data\":{\"lookShares\":null}}";
        PtrFrameLayout frame = pull.getFrameLayout();
        frame.autoRefresh(true); // as a pull released past the header
        // The refresh has ended once the frame stops refreshing; the rows are then checked.
        assertTrue(AppHost.settleUntil(() -> !frame.isRefreshing()));

        assertTrue(MineScreens.rows(list).toString(), MineScreens.rows(list).get(0).startsWith("Velvet Lip Colour Rosewood"));
        MineScreens.open(list.getChildAt(0), LookShareDetailActivity.class);
    }

    /** A next page that comes without data ends loading, so scrolling down loads it again. */
    @Test
    public void aNextPageWithoutDataCanBeLoadedAgain() {
        answerSharesWithPage();
        // Eleven looks fill a first page of ten and leave one for a next page.
        shareLooks(11);
        Activity sharing = MineScreens.open(MineScreens.openProfile().findViewById(R.id.ll_my_sharing), MyMakeupSharingActivity.class);
        RecyclerView list = ((PullLoadMoreRecyclerView) sharing.findViewById(R.id.rv_share)).getRecyclerView();
        // ten looks and the footer
        assertTrue(AppHost.settleUntil(() -> list.getAdapter().getItemCount() == 11));

        // The next page answers with data null; loading must still end.
        sharesPage = "{\"result\":true,\"data\":null}";
        // Scrolling far past the end reaches the footer and asks for the next page.
        list.scrollBy(0, 100_000);
        AppHost.settle(500);
        // Cleared so the second attempt gets the real page.
        sharesPage = null;
        // Scrolling up and back down reaches the end again, asking for the page a second time.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100_000);
        // Eleven looks plus the footer make 12 items once the next page has loaded.
        assertTrue(AppHost.settleUntil(() -> list.getAdapter().getItemCount() == 12));
    }

    /** A look shared as text carries its link in the shared text. */
    @Test
    public void aLookSharedAsTextCarriesItsLink() {
        Activity profile = MineScreens.openProfile();
        ShareModel look = new ShareModel();
        look.shareType = 3;
        look.shareId = "look-9";

        new ShareMakeUpUtils(profile).shareMakeUp(look);

        // The started intent wraps the send intent under EXTRA_INTENT, as a chooser does, so the
        // text is read from the inner one.
        Intent send = AppHost.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("/pages/makeup/index.html?lookShareId=look-9"));
    }
}
