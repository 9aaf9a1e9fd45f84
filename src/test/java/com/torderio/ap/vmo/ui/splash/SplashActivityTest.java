package com.torderio.ap.vmo.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.torderio.ap.vmo.AppHost;
import com.torderio.ap.vmo.MainApplication;
import com.torderio.ap.vmo.ui.main.CN_MainActivity;
import com.torderio.ap.vmo.util.PreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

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
}
