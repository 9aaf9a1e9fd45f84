package com.torderio.ap.vmo.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.teltator.photoselector.core.PSManager;
import com.teltator.photoselector.entity.PSPhotoEntity;
import com.teltator.photoselector.ui.ImageSelectorActivity;
import com.torderio.ap.vmo.AppHost;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.db.DbManager;
import com.torderio.ap.vmo.http.UserService;
import com.torderio.ap.vmo.model.Resource;
import com.torderio.ap.vmo.model.event.CreateEventRequest;
import com.torderio.ap.vmo.model.event.CustomerEvent;
import com.torderio.ap.vmo.model.event.EventRequestCache;
import com.torderio.ap.vmo.model.user.Customer;
import com.torderio.ap.vmo.ui.widget.pulltorefresh.PullLoadMoreRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** A customer's events, reached from the main screen's profile and my customers. */
@RunWith(RobolectricTestRunner.class)
public class CustomerEventsTest {

    private BackendServer backend;
    private Customer customer;
    private String cpuAbi;

    @Before
    public void setUp() throws Exception {
        // The event screen loads FFmpegAndroid for video compression as it opens. On the ARM ABI
        // Robolectric reports, the library's CPU probe loads its native ARM_ARCH library, which
        // is not there on the host, and the UnsatisfiedLinkError ends the screen. The device here
        // reports x86, as an x86 phone does: the library then finds no binary for it and says so
        // through onLoadFail, which the screen only logs (photos need no FFmpeg).
        cpuAbi = Build.CPU_ABI;
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "x86");
        backend = MineScreens.boot();
        MineScreens.logIn(backend, "13900001502");
        customer = MineScreens.customer("李娜", "13911110001");
    }

    @After
    public void tearDown() throws Exception {
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", cpuAbi);
        MineScreens.shutDown(backend);
    }

    private Activity openCustomer() {
        Activity profile = MineScreens.openProfile();
        Activity customers = MineScreens.open(profile.findViewById(R.id.ll_my_customers), MyCustomersActivity.class);
        AppHost.settle(800);
        RecyclerView list = ((PullLoadMoreRecyclerView) customers.findViewById(R.id.rv_content)).getRecyclerView();
        Activity detail = MineScreens.open(list.getChildAt(1), CustomerDetailActivity.class);
        AppHost.settle(800);
        return detail;
    }

    private static RecyclerView events(Activity detail) {
        return ((PullLoadMoreRecyclerView) detail.findViewById(R.id.data_list)).getRecyclerView();
    }

    /** What the photo selector leaves when the photos are ticked and "done" is tapped. */
    private static void pickPhotos(Activity eventScreen, String... names) throws Exception {
        RecyclerView grid = eventScreen.findViewById(R.id.rv_images);
        AppHost.tap(grid.getChildAt(grid.getChildCount() - 1));
        Intent selector = AppHost.nextStarted();
        assertEquals(ImageSelectorActivity.class.getName(), selector.getComponent().getClassName());
        for (String name : names) {
            PSPhotoEntity photo = new PSPhotoEntity();
            photo.setPath(MineScreens.photo(name, name.hashCode() | Color.BLACK));
            photo.setType(1);
            PSManager.getInstance().addPhoto(photo);
        }
        shadowOf(eventScreen).receiveResult(selector, Activity.RESULT_OK, null);
        AppHost.settle(200);
    }

    /**
     * Opens the event screen. FFmpegAndroid, made for the screen's video compression, clears the
     * application's ApplicationInfo flags but FLAG_DEBUGGABLE (its Util.isDebug computes
     * flags &= FLAG_DEBUGGABLE). On a phone that is the app's own copy; Robolectric's package
     * manager reads FLAG_INSTALLED from it and would start no more of the app's screens, so the
     * flags are put back as the system keeps them.
     */
    private static Activity openEventScreen(View view) {
        ApplicationInfo info = RuntimeEnvironment.getApplication().getApplicationInfo();
        int flags = info.flags;
        Activity screen = MineScreens.open(view, CreateEventActivity.class);
        info.flags = flags;
        return screen;
    }

    private List<CustomerEvent> onServer() {
        return UserService.getInstance().getCustomerEvents(customer.getId() + "").blockingFirst().getData().getEvents();
    }

    /** The customer's events show, newest first. */
    @Test
    public void aCustomersEventsAreListedNewestFirst() throws Exception {
        for (String content : new String[]{"First visit", "Tried the lipstick"}) {
            CreateEventRequest request = new CreateEventRequest();
            request.setContent(content);
            UserService.getInstance().createCustomerEvent(customer.getId() + "", request).blockingFirst();
            Thread.sleep(5);
        }

        Activity detail = openCustomer();

        assertEquals("李娜", MineScreens.text(detail, R.id.tv_customer_name));
        List<String> rows = MineScreens.rows(events(detail));
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("Tried the lipstick"));
        assertTrue(rows.get(1), rows.get(1).contains("First visit"));
    }

    /** An event with text and two photos is published (photos uploaded), edited, then deleted. */
    @Test
    public void anEventWithTwoPhotosIsCreatedEditedAndDeleted() throws Exception {
        Activity detail = openCustomer();

        Activity create = openEventScreen(detail.findViewById(R.id.btn_add_event));
        ((EditText) create.findViewById(R.id.edit_desc)).setText("Skin check");
        pickPhotos(create, "face", "lips");
        RecyclerView grid = create.findViewById(R.id.rv_images);
        assertEquals(3, grid.getChildCount());

        AppHost.tap(create.findViewById(R.id.btn_right_1));
        assertTrue(AppHost.settleUntil(create::isFinishing));
        MineScreens.returnResult(detail, create);

        List<String> rows = MineScreens.rows(events(detail));
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("Skin check") && rows.get(0).contains("2"));
        CustomerEvent created = onServer().get(0);
        assertEquals("Skin check", created.getContent());
        assertEquals(2, created.getResources().size());
        OkHttpClient cdn = new OkHttpClient();
        for (Resource resource : created.getResources()) {
            try (Response file = cdn.newCall(new Request.Builder().url(resource.getUri()).build()).execute()) {
                assertEquals(200, file.code());
                assertTrue(file.body().bytes().length > 0);
            }
        }

        Activity edit = openEventScreen(events(detail).getChildAt(0));
        EditText text = edit.findViewById(R.id.edit_desc);
        assertEquals("Skin check", text.getText().toString());
        text.setText("Skin check, dry cheeks");
        AppHost.tap(edit.findViewById(R.id.btn_right_1));
        assertTrue(AppHost.settleUntil(edit::isFinishing));
        MineScreens.returnResult(detail, edit);

        assertTrue(MineScreens.rows(events(detail)).get(0).contains("Skin check, dry cheeks"));
        CustomerEvent edited = onServer().get(0);
        assertEquals("Skin check, dry cheeks", edited.getContent());
        assertEquals(2, edited.getResources().size());

        events(detail).getChildAt(0).performLongClick();
        AppHost.settle(100);
        MineScreens.confirmDialog();
        assertTrue(AppHost.settleUntil(() -> MineScreens.rows(events(detail)).isEmpty()));
        assertEquals(Arrays.asList(), onServer());
    }

    /**
     * An upload that cannot reach the storage keeps the event as a draft and offers a retry; the
     * retry sends it.
     */
    @Test
    public void aFailedUploadKeepsTheDraftForARetry() throws Exception {
        Activity detail = openCustomer();
        Activity create = openEventScreen(detail.findViewById(R.id.btn_add_event));
        ((EditText) create.findViewById(R.id.edit_desc)).setText("Retry me");
        pickPhotos(create, "cheek");

        ConnectivityManager connectivity = (ConnectivityManager) create.getSystemService(Context.CONNECTIVITY_SERVICE);
        setConnected(connectivity, false);
        AppHost.tap(create.findViewById(R.id.btn_right_1));
        String tryAgain = create.getString(R.string.try_again);
        assertTrue(AppHost.settleUntil(() -> AppHost.dialogTexts().contains(tryAgain)));

        List<EventRequestCache> drafts = DbManager.getInstance().queryAll(EventRequestCache.class);
        assertEquals(1, drafts.size());
        assertEquals("Retry me", drafts.get(0).getContent());
        assertEquals("article_upload_cache_upload_failed", drafts.get(0).getStatus());
        assertEquals(Arrays.asList(), onServer());

        setConnected(connectivity, true);
        MineScreens.confirmDialog();
        assertTrue(AppHost.settleUntil(create::isFinishing));
        MineScreens.returnResult(detail, create);

        assertTrue(MineScreens.rows(events(detail)).get(0).contains("Retry me"));
        assertEquals(1, onServer().get(0).getResources().size());
        assertEquals(Arrays.asList(), DbManager.getInstance().queryAll(EventRequestCache.class));
    }

    /**
     * A publish that fails offline and is kept ("Confirm") goes on top of the customer's first
     * event, whose id its draft's shares; published from its row back online, it takes that row's
     * place.
     */
    @Test
    public void aKeptFailedEventIsPublishedFromItsRow() throws Exception {
        CreateEventRequest first = new CreateEventRequest();
        first.setContent("First visit");
        UserService.getInstance().createCustomerEvent(customer.getId() + "", first).blockingFirst();
        Activity detail = openCustomer();
        Activity create = openEventScreen(detail.findViewById(R.id.btn_add_event));
        ((EditText) create.findViewById(R.id.edit_desc)).setText("Offline visit");
        pickPhotos(create, "face", "lips");
        ConnectivityManager connectivity = (ConnectivityManager) create.getSystemService(Context.CONNECTIVITY_SERVICE);
        setConnected(connectivity, false);
        publishAndKeepTheFailure(detail, create);
        assertRows(detail, "Offline visit", "First visit");

        setConnected(connectivity, true);
        publishFromTheFirstRow(detail);
        assertRows(detail, "Offline visit", "First visit");
        assertEquals(2, onServer().size());
    }

    /**
     * An edit whose publish the event service refuses (503) and that is kept takes the row of the
     * event it edits; published from that row once the service is back, it updates that event, not
     * the one whose id its draft's shares. A tall screen shows every row.
     */
    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void aKeptFailedEditIsPublishedOverTheEventItEdits() throws Exception {
        for (String name : new String[]{"E1", "E3", "E2"}) {
            CreateEventRequest request = new CreateEventRequest();
            request.setContent(name + " visit");
            Resource photo = new Resource();
            photo.setType("IMAGE");
            photo.setUri("https://files.cdn.example/" + name + ".jpg");
            request.setResources(Arrays.asList(photo));
            UserService.getInstance().createCustomerEvent(customer.getId() + "", request).blockingFirst();
            Thread.sleep(5);
        }
        Activity detail = openCustomer();
        Activity edit = openEventScreen(events(detail).getChildAt(0));
        ((EditText) edit.findViewById(R.id.edit_desc)).setText("E2 visit (edited)");
        backend.setEventsDown(true);
        publishAndKeepTheFailure(detail, edit);
        assertRows(detail, "E2 visit (edited)", "E3 visit", "E1 visit");

        backend.setEventsDown(false);
        publishFromTheFirstRow(detail);
        assertRows(detail, "E2 visit (edited)", "E3 visit", "E1 visit");
        List<CustomerEvent> server = onServer();
        assertEquals(3, server.size());
        String[] names = {"E2", "E3", "E1"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(i == 0 ? "E2 visit (edited)" : names[i] + " visit", server.get(i).getContent());
            assertEquals("https://files.cdn.example/" + names[i] + ".jpg", server.get(i).getResources().get(0).getUri());
        }
        detail.finish();
        assertRows(openCustomer(), "E2 visit (edited)", "E3 visit", "E1 visit");
    }

    /** Publishes from the event screen, keeps the failure ("Confirm") and is back on the customer. */
    private static void publishAndKeepTheFailure(Activity detail, Activity eventScreen) {
        AppHost.tap(eventScreen.findViewById(R.id.btn_right_1));
        String tryAgain = eventScreen.getString(R.string.try_again);
        assertTrue(AppHost.settleUntil(() -> AppHost.dialogTexts().contains(tryAgain)));
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel));
        assertTrue(AppHost.settleUntil(eventScreen::isFinishing));
        MineScreens.returnResult(detail, eventScreen);
    }

    /** Opens the customer's first row and publishes it again. */
    private static void publishFromTheFirstRow(Activity detail) {
        Activity retry = openEventScreen(events(detail).getChildAt(0));
        AppHost.tap(retry.findViewById(R.id.btn_right_1));
        assertTrue(AppHost.settleUntil(retry::isFinishing));
        MineScreens.returnResult(detail, retry);
    }

    private static void assertRows(Activity detail, String... contents) {
        List<String> rows = MineScreens.rows(events(detail));
        assertEquals(rows.toString(), contents.length, rows.size());
        for (int i = 0; i < contents.length; i++) {
            assertTrue(rows.get(i), rows.get(i).contains(contents[i]));
        }
    }

    private static void setConnected(ConnectivityManager connectivity, boolean connected) {
        NetworkInfo.DetailedState state = connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(state, type, 0, true, connected));
        }
    }
}
