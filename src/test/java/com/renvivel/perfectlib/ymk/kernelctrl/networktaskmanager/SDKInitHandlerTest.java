package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.common.util.concurrent.ListenableFuture;
import com.renvivel.perfectlib.exceptions.AuthorizationFailedException;
import com.renvivel.perfectlib.ymk.SdkApplication;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.ClientInfo;
import com.renvivel.perfectlib.ymk.kernelctrl.preference.SdkPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

/**
 * The SDK's server init, as every SDK request starts it (the network client's token), against the
 * licence server stand-in on the domain config.json names: the refusal fails the init with the
 * licence error and takes the stored licence away.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SDKInitHandlerTest {

    /** Where SdkPreferences keeps the licence (Base64 of the key). */
    private static final String LICENCE_KEY = "d7024243-4cae-412c-a298-5b269dab7ac8";

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // As PerfectLib.init sets the SDK up.
        new SdkApplication(RuntimeEnvironment.getApplication()).init();
        server = BackendServer.start();
    }

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.close();
        }
    }

    @Test
    public void refusedInitFailsWithTheLicenceErrorAndClearsTheStoredLicence() throws Exception {
        SdkPreferences preferences = SdkPreferences.getInstance();
        // A licence left by an earlier run, already expired.
        preferences.storeLicense(ClientInfo.channel, System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1));

        ListenableFuture<String> init = NetworkTaskManagerHolder.getNetworkClient().fetchToken();
        try {
            init.get(60, TimeUnit.SECONDS);
            fail("init passed the licence server");
        } catch (ExecutionException e) {
            assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof AuthorizationFailedException);
            assertEquals(600, ((AuthorizationFailedException) e.getCause()).getStatusCode());
        }
        assertNull(preferences.getString(LICENCE_KEY, null));
        assertTrue(preferences.isAuthorizationRequired());
    }
}
