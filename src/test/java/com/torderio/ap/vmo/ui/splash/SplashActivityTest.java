package com.torderio.ap.vmo.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @After
    public void tearDown() throws Exception {
        AppHost.shutdown();
    }

    /**
     * Start: the launcher's splash registers the device and hands over to the main screen, where
     * the makeup SDK's init is refused by its licence check and the app says so.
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
    }

    /**
     * The backend's banners and survey, from the start: the main screen asks the survey once (the
     * backend records the answer) and shows its banners, one of which opens its article; the hot
     * products show theirs; the next start shows the stored loading picture, counting down to a
     * skip that goes on at once.
     */
    @Test
    public void bannersAndSurveyFromTheStart() throws Exception {
        ShopHost.boot();
        AppHost.launch(AppHost.launcherIntent());
        AppHost.settle(3500);
        CN_MainActivity main = (CN_MainActivity) AppHost.launch(AppHost.nextStarted());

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
}
