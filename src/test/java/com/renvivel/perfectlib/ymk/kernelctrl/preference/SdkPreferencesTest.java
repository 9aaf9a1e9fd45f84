package com.renvivel.perfectlib.ymk.kernelctrl.preference;

import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.renvivel.common.PfCommon;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.ClientInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * The licence rules SdkPreferences keeps: a stored licence counts until the server's expiry, or
 * for 30 days from the first launch when the server gave none. The licence stored here is the one
 * config.json names (ClientInfo.channel, empty), as the server would hand it back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SdkPreferencesTest {

    /** Where SdkPreferences keeps the first-launch time (Base64 of the milliseconds). */
    private static final String FIRST_LAUNCH_KEY = "d28106e8-f6f5-43a5-a6c8-d4b72314bcf4";

    private SdkPreferences preferences;

    @Before
    public void setUp() {
        PfCommon.init(RuntimeEnvironment.getApplication(), Collections.<String>emptyList());
        preferences = SdkPreferences.getInstance();
        preferences.clearLicense();
    }

    @Test
    public void licenceRequiresAuthorizationOnceTheServersExpiryHasPassed() {
        // Stored with the config's key, first launch is now: only the server's expiry can end it.
        preferences.storeLicense(ClientInfo.channel, System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(1));

        assertTrue(preferences.isAuthorizationRequired());
    }

    @Test
    public void licenceWithoutServerExpiryRequiresAuthorization30DaysAfterFirstLaunch() {
        preferences.storeLicense(ClientInfo.channel, -1);
        long firstLaunch = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(31);
        preferences.edit().putString(FIRST_LAUNCH_KEY, Base64.encodeToString(
                Long.toString(firstLaunch).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)).apply();

        assertTrue(preferences.isAuthorizationRequired());
    }
}
