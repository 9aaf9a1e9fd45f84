package com.torderio.ap.vmo.ui.splash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.torderio.ap.vmo.AppHost;
import com.torderio.ap.vmo.MainApplication;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.http.DeviceApi;
import com.torderio.ap.vmo.ui.ShopHost;
import com.torderio.ap.vmo.ui.main.CN_MainActivity;
import com.torderio.ap.vmo.ui.recommendation.RecommendationActivity;
import com.torderio.ap.vmo.ui.trending.TrendingDetailActivityNative;
import com.torderio.ap.vmo.ui.webview.WebViewActivity;
import com.torderio.ap.vmo.util.Marco;
import com.torderio.ap.vmo.util.PreferencesUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;
import java.util.Random;

import mk.download.common.CommonDialog;
import mk.download.ui.FileUtils;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() throws Exception {
        AppHost.shutdown();
        System.clearProperty("backend.latestVersion");
        System.clearProperty("backend.minVersion");
        System.clearProperty("backend.updateFile");
    }

    /**
     * Start: the launcher's splash registers the device and hands over to the main screen, where
     * the makeup SDK's init is refused by its licence check and the app says so. This version is
     * the backend's latest: no update prompt.
     */
    @Test
    public void launcherOpensMainScreenWhereSdkInitIsRefused() throws Exception {
        AppHost.boot();
        Activity splash = AppHost.launch(AppHost.launcherIntent());
        assertTrue(splash instanceof SplashActivity);

        AppHost.settle(3500);
        Intent next = AppHost.nextStarted();
        assertEquals(CN_MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertFalse(TextUtils.isEmpty(MainApplication.getInstance().getDeviceID()));

        AppHost.launch(next);
        assertTrue(AppHost.settleUntil(() -> ShadowToast.shownToastCount() > 0));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("SDK init failed."));
        assertFalse(PreferencesUtil.getBooleanFromPreferences("dev", false));
        AppHost.settle(500);
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog instanceof CommonDialog));
    }

    /**
     * The backend has a newer version: the main screen offers it, and OK downloads the file the
     * backend serves and hands it to the installer.
     */
    @Test
    public void outdatedVersionDownloadsAndInstallsTheUpdate() throws Exception {
        byte[] apk = new byte[200 * 1024];
        new Random(7).nextBytes(apk);
        File served = folder.newFile("vmo.apk");
        Files.write(served.toPath(), apk);
        System.setProperty("backend.updateFile", served.getPath());
        System.setProperty("backend.latestVersion", "1.0.1");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The installer's FileProvider keeps the storage roots it read first in this JVM (an
        // earlier test's folders); a new process reads them anew.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();

        Activity main = openMainScreen();
        Dialog prompt = updatePrompt(main, "New version\nA new version is available.");
        AppHost.tap(prompt.findViewById(R.id.btn_confirm));
        // not on Wi-Fi: confirm the download over mobile data
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));

        Intent[] install = new Intent[1];
        assertTrue(AppHost.settleUntil(() -> (install[0] = AppHost.nextStarted()) != null));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("content://com.torderio.ap.vmo.download.FileProvider/external/ExampleVendor/file/VMO.apk",
                install[0].getData().toString());
        assertArrayEquals(apk, Files.readAllBytes(FileUtils.apkFile.toPath()));
    }

    /** This version may no longer be used: the main screen shows a prompt that cannot be dismissed. */
    @Test
    public void forbiddenVersionIsBlockedOnTheMainScreen() throws Exception {
        System.setProperty("backend.minVersion", "2.0");

        Activity main = openMainScreen();
        Dialog block = updatePrompt(main, "Update required\nThis version is no longer supported. Please update to continue.");
        assertFalse(AppHost.visibleTexts(block.getWindow().getDecorView()).contains("Later"));
        block.onBackPressed();
        assertTrue(block.isShowing());
    }

    /**
     * The update prompt with this text, once it shows on the screen (the survey's dialog may show
     * beside it, and the splash's prompt goes with the splash).
     */
    private static Dialog updatePrompt(Activity screen, String text) {
        Dialog[] prompt = new Dialog[1];
        assertTrue(AppHost.settleUntil(() -> (prompt[0] = ShadowDialog.getShownDialogs().stream()
                .filter(dialog -> dialog instanceof CommonDialog && dialog.isShowing()
                        && ((ContextWrapper) dialog.getContext()).getBaseContext() == screen
                        && AppHost.visibleTexts(dialog.getWindow().getDecorView()).contains(text))
                .findFirst().orElse(null)) != null));
        return prompt[0];
    }

    /** From the launcher through the splash to the main screen. */
    private static Activity openMainScreen() throws Exception {
        ShopHost.boot();
        AppHost.launch(AppHost.launcherIntent());
        AppHost.settle(3500);
        return AppHost.launch(AppHost.nextStarted());
    }

    /**
     * The backend's banners and survey, from the start: the main screen asks the survey once (the
     * backend records the answer) and shows its banners, one of which opens its article; the hot
     * products show theirs; the next start shows the stored loading picture, counting down to a
     * skip that goes on at once.
     */
    @Test
    public void bannersAndSurveyFromTheStart() throws Exception {
        CN_MainActivity main = (CN_MainActivity) openMainScreen();

        String invite = main.getString(R.string.survey_invite);
        assertTrue(AppHost.settleUntil(() -> AppHost.dialogTexts().contains(invite)));
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        Intent survey = AppHost.nextStarted();
        assertEquals(WebViewActivity.class.getName(), survey.getComponent().getClassName());
        assertEquals("https://app.example/survey", survey.getStringExtra(Marco.WEBVIEW_URL));
        assertTrue(AppHost.settleUntil(() -> DeviceApi.getInstance().getSurvey().blockingFirst().getData() == null));

        ViewPager banners = main.findViewById(R.id.vp_banner);
        assertTrue(AppHost.settleUntil(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == 2
                && banners.getChildCount() > 0));
        AppHost.tap(banners.getChildAt(0));
        TrendingDetailActivityNative article = ShopHost.follow(TrendingDetailActivityNative.class);
        assertEquals("A01", article.getIntent().getStringExtra("articleId"));
        assertTrue(AppHost.settleUntil(() -> article.findViewById(R.id.cl_content).isShown()));

        AppHost.tap(main.findViewById(R.id.tv_hot_products));
        ViewPager productBanners = ShopHost.follow(RecommendationActivity.class).findViewById(R.id.vp_banner);
        assertTrue(AppHost.settleUntil(() -> productBanners.isShown() && productBanners.getAdapter().getCount() == 1));

        SplashActivity splash = (SplashActivity) AppHost.launch(AppHost.launcherIntent());
        ImageView picture = splash.findViewById(R.id.img_ad);
        TextView skip = splash.findViewById(R.id.tv_skip);
        assertTrue(picture.isShown());
        assertEquals(splash.getString(R.string.splash_skip, 3), skip.getText().toString());
        assertTrue(AppHost.settleUntil(() -> skip.getText().toString().equals(splash.getString(R.string.splash_skip, 2))));
        AppHost.tap(skip);
        assertTrue(splash.isFinishing());
        Intent next = AppHost.nextStarted();
        assertEquals(CN_MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AppHost.settleUntil(() -> picture.getDrawable() instanceof GlideBitmapDrawable));

        AppHost.launch(next);
        AppHost.settle(1000);
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(dialog -> {
            ArrayList<View> found = new ArrayList<>();
            dialog.getWindow().getDecorView().findViewsWithText(found, invite, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        }).count());
    }

    /**
     * A device-error broadcast from another app on the device shows nothing; the same broadcast
     * sent by the app itself (as DeviceUtil sends it) shows its message.
     */
    @Test
    public void onlyTheAppsOwnDeviceErrorBroadcastIsShown() throws Exception {
        AppHost.boot();
        AppHost.launch(AppHost.launcherIntent());
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo other = new PackageInfo();
        other.packageName = "com.other.app";
        shadowOf(app.getPackageManager()).installPackage(other);

        app.createPackageContext("com.other.app", 0).sendBroadcast(
                new Intent("DEVICE_SEND_ACTION_ERROR").putExtra("DEVICE_ID_ERROR", "Sent by another app"));
        AppHost.settle(200);
        assertFalse(AppHost.dialogTexts().contains("Sent by another app"));

        app.sendBroadcast(new Intent("DEVICE_SEND_ACTION_ERROR").putExtra("DEVICE_ID_ERROR", "Device id not saved"));
        assertTrue(AppHost.settleUntil(() -> AppHost.dialogTexts().contains("Device id not saved")));
    }
}
