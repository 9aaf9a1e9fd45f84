package mk.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.support.v4.content.FileProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.BooleanSupplier;

import mk.download.ui.FileUtils;
import mk.download.versionupdate.DownloadCallback;
import mk.download.versionupdate.DownloadService;
import mk.download.versionupdate.VersionDownloadHelper;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The app's update download as AppUtils.checkUpdate starts it: VersionDownloadHelper with a progress
 * dialog and install when done. Off Wi-Fi it first asks before using mobile data; the APK comes
 * from a local server (the update host is reached through the JVM's HTTP proxy setting, so its name
 * is kept and never looked up), is saved under the download folder and handed to the installer
 * through the FileProvider.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VersionDownloadTest {

    private final MockWebServer server = new MockWebServer();
    private final String savedProxyHost = System.getProperty("http.proxyHost");
    private final String savedProxyPort = System.getProperty("http.proxyPort");

    @After
    public void tearDown() throws Exception {
        restore("http.proxyHost", savedProxyHost);
        restore("http.proxyPort", savedProxyPort);
        server.shutdown();
        // The installer's FileProvider keeps the storage roots it read first in this JVM.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** Serves body as the update, through the proxy settings, with storage mounted. */
    private void serve(byte[] body) throws Exception {
        server.enqueue(new MockResponse().setBody(new Buffer().write(body)));
        server.start();
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Not on Wi-Fi: confirms the download over mobile data, then runs the main looper until done. */
    private static void confirmOverMobileDataUntil(BooleanSupplier done) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.btn_confirm).performClick();

        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void restore(String key, String value) {
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }

    @Test
    public void downloadsAndInstallsTheUpdate() throws Exception {
        byte[] apk = new byte[200 * 1024];
        new Random(7).nextBytes(apk);
        serve(apk);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder download = new Recorder();
        new VersionDownloadHelper.Builder(activity)
                .setUrl("http://update.vmo.example/release/vmo.apk")
                .setAppName("VMO")
                .setPackageName(activity.getPackageName())
                .setShowDialog(true)
                .setInstallWhenDone(true)
                .build()
                .download(download);

        confirmOverMobileDataUntil(() -> download.savedPath != null || download.failures != 0);
        assertEquals(0, download.failures);
        assertNotNull(download.savedPath);

        RecordedRequest request = server.takeRequest();
        assertEquals("GET http://update.vmo.example/release/vmo.apk HTTP/1.1", request.getRequestLine());
        File file = new File(download.savedPath);
        assertEquals("VMO.apk", file.getName());
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        assertEquals(file, FileUtils.apkFile);

        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals(activity.getPackageName() + ".download.FileProvider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /** Without the progress dialog the caller still gets progress, and install when done still installs. */
    @Test
    public void installsTheUpdateWithoutTheDialog() throws Exception {
        serve(new byte[64 * 1024]);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder download = new Recorder();
        new VersionDownloadHelper.Builder(activity)
                .setUrl("http://update.vmo.example/release/vmo.apk")
                .setAppName("VMO")
                .setPackageName(activity.getPackageName())
                .setInstallWhenDone(true)
                .build()
                .download(download);

        confirmOverMobileDataUntil(() -> download.savedPath != null);
        assertNotNull(download.savedPath);
        assertEquals(100, download.progress);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertNotNull(install);
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    /**
     * Starts the download service for the update APK with Wi-Fi allowed (start may carry more extras)
     * and returns the download it queued.
     */
    private static ShadowDownloadManager.ShadowRequest startUpdateService(Intent start) {
        Robolectric.buildService(DownloadService.class, start
                .putExtra("Key_App_Name", "VMO")
                .putExtra("Key_Down_Url", "http://update.vmo.example/release/vmo.apk")
                .putExtra("Key_Wifi_open", true)).create().startCommand(0, 1);
        DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor queued = manager.query(new DownloadManager.Query());
        queued.moveToFirst();
        long id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));
        queued.close();
        return shadowOf(shadowOf(manager).getRequest(id));
    }

    /** A download the system has not started at the first poll is polled on, not cancelled. */
    @Test
    @Config(shadows = SizedDownloadManager.class)
    public void serviceKeepsPollingADownloadStillPending() {
        List<Message> told = new ArrayList<>();
        Messenger client = new Messenger(new Handler(Looper.getMainLooper(), m -> told.add(Message.obtain(m))));
        ShadowDownloadManager.ShadowRequest request =
                startUpdateService(new Intent().putExtra("activityMessenger", client));
        request.setStatus(DownloadManager.STATUS_PENDING);
        request.setTotalSize(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        request.setStatus(DownloadManager.STATUS_RUNNING);
        request.setBytesSoFar(400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Message last = told.get(told.size() - 1);
        assertEquals(1, last.what);
        assertEquals(400, last.arg2);
    }

    /** A poll that finds no size to show cancels the download and closes the cursor it queried. */
    @Test
    @Config(shadows = SizedDownloadManager.class)
    public void serviceClosesItsQueryOfADownloadWithoutSize() {
        startUpdateService(new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.DOWNLOAD_SERVICE);
        List<Cursor> queried = Shadow.<SizedDownloadManager>extract(manager).handedOut;
        assertEquals(2, queried.size()); // startUpdateService's and the poll's
        assertTrue(queried.get(1).isClosed());
    }

    /** A finished APK download goes to the installer through the FileProvider, as Android 7 and up require. */
    @Test
    @Config(shadows = SizedDownloadManager.class)
    public void serviceInstallsTheFinishedApkThroughTheFileProvider() throws Exception {
        // As on a device (Robolectric keeps them apart), the public folders lie under the external storage root.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        Files.write(new File(downloads, "vmo.apk").toPath(), new byte[16]);
        ShadowDownloadManager.ShadowRequest request = startUpdateService(new Intent().putExtra("Key_Is_Apk", true));
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        request.setTotalSize(16);
        request.setBytesSoFar(16);
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();

        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content", install.getData().getScheme());
        assertEquals(app.getPackageName() + ".download.FileProvider", install.getData().getAuthority());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION;
        assertEquals(flags, install.getFlags() & flags);
    }

    /** A sticky restart on Wi-Fi brings no intent and so no URL: the service stops without a download. */
    @Test
    public void serviceRestartedWithoutAnIntentStartsNoDownload() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Robolectric.buildService(DownloadService.class).create().get().onStartCommand(null, 0, 1);
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(0, shadowOf(manager).getRequestCount());
    }

    /**
     * Robolectric's cursor reads sizes only through getLong; this one also answers getInt, as Android's does.
     * It keeps the cursors it hands out.
     */
    @Implements(DownloadManager.class)
    public static class SizedDownloadManager extends ShadowDownloadManager {
        final List<Cursor> handedOut = new ArrayList<>();

        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            Cursor shadowed = super.query(query);
            MatrixCursor sized = new MatrixCursor(new String[] {DownloadManager.COLUMN_ID, DownloadManager.COLUMN_STATUS,
                    DownloadManager.COLUMN_TOTAL_SIZE_BYTES, DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR});
            for (boolean row = shadowed.moveToFirst(); row; row = shadowed.moveToNext()) {
                sized.addRow(new Object[] {shadowed.getLong(shadowed.getColumnIndex(DownloadManager.COLUMN_ID)),
                        shadowed.getInt(shadowed.getColumnIndex(DownloadManager.COLUMN_STATUS)),
                        shadowed.getLong(shadowed.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)),
                        shadowed.getLong(shadowed.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))});
            }
            handedOut.add(sized);
            return sized;
        }
    }

    /** Keeps what the helper reports to its caller. */
    private static class Recorder implements DownloadCallback {
        volatile String savedPath;
        volatile int failures;
        volatile long progress;

        @Override
        public void downloadStart() {
        }

        @Override
        public void downloadProgress(long currentSize, long totalSize) {
            progress = currentSize;
        }

        @Override
        public void downloadSuccess(String path) {
            savedPath = path;
        }

        @Override
        public void downloadFailed() {
            failures++;
        }

        @Override
        public void downloadCancel() {
        }
    }
}
