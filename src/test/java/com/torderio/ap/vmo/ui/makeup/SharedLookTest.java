package com.torderio.ap.vmo.ui.makeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.torderio.ap.vmo.AppHost;
import com.torderio.ap.vmo.presenter.SplashPresenter;
import com.torderio.ap.vmo.ui.splash.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A shared look's id handed to the splash (SplashPresenter's look_share_id path) opens the makeup
 * screen for that look, which asks for the makeup SDK and meets its refusal like any other.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedLookTest {

    @After
    public void tearDown() throws Exception {
        AppHost.shutdown();
    }

    @Test
    public void sharedLookOpensTheMakeUpScreenUpToTheSdkRefusal() throws Exception {
        AppHost.boot();
        Activity splash = AppHost.launch(AppHost.launcherIntent());
        assertTrue(splash instanceof SplashActivity);

        new SplashPresenter(splash).proceed(false, true, true, "look-share-7", true);
        assertTrue(splash.isFinishing());
        Intent intent = AppHost.nextStarted();
        assertEquals(MakeUpActivity.class.getName(), intent.getComponent().getClassName());

        MakeUpActivity makeUp = (MakeUpActivity) AppHost.launch(intent);
        assertEquals("look-share-7", makeUp.lookShareId);
        MakeUpModesTest.assertRefused(makeUp);
    }
}
