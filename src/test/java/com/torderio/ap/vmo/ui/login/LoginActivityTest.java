package com.torderio.ap.vmo.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.torderio.ap.vmo.AppHost;
import com.torderio.ap.vmo.MainApplication;
import com.torderio.ap.vmo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private BackendServer backend;
    private Activity login;

    @Before
    public void setUp() throws Exception {
        backend = AppHost.boot();
        login = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    @After
    public void tearDown() throws Exception {
        AppHost.shutdown();
    }

    private void logIn(String account, String password) {
        ((TextView) login.findViewById(R.id.edt_login_account)).setText(account);
        ((TextView) login.findViewById(R.id.edt_password)).setText(password);
        AppHost.tap(login.findViewById(R.id.login));
    }

    /** Log in with a registered phone number and its password. */
    @Test
    public void registeredUserLogsInWithPassword() {
        AppHost.registerAccount(backend, "13900000002", "secret123");

        logIn("13900000002", "secret123");

        assertTrue(AppHost.settleUntil(login::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("13900000002", MainApplication.getInstance().getProfile2().getPhoneNumber());
    }

    /** A number no one registered is refused with the app's message. */
    @Test
    public void unknownAccountIsRefused() {
        logIn("13900000003", "secret123");

        assertTrue(AppHost.settleUntil(() -> AppHost.dialogTexts().contains("This account does not exist. 110012")));
        assertFalse(login.isFinishing());
        assertFalse(MainApplication.getInstance().isLoggedIn());
    }

    /** A wrong password is refused with the app's message. */
    @Test
    public void wrongPasswordIsRefused() {
        AppHost.registerAccount(backend, "13900000004", "secret123");

        logIn("13900000004", "secret999");

        assertTrue(AppHost.settleUntil(() -> AppHost.dialogTexts().contains("The password is wrong.")));
        assertFalse(login.isFinishing());
        assertFalse(MainApplication.getInstance().isLoggedIn());
    }
}
