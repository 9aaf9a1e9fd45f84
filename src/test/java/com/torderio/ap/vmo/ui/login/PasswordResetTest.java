/*
 * Tests the forgotten-password flow against the test backend. An account is registered, and the
 * log-in screen's forget link opens the reset screen for a result. The reset screen requests a
 * code, the test reads that code from the backend and sets a new password. The log-in screen must
 * then log in with the new password.
 */
package com.torderio.ap.vmo.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.torderio.ap.vmo.AppHost;
import com.torderio.ap.vmo.MainApplication;
import com.torderio.ap.vmo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {

    @After
    public void tearDown() throws Exception {
        // Shuts AppHost down after the test, since the test boots it itself.
        AppHost.shutdown();
    }

    /**
     * Forgotten password: from the log-in screen, the phone number, the code sent to it and a new
     * password; back on the log-in screen the new password logs in.
     */
    @Test
    public void forgottenPasswordIsResetAndTheNewOneLogsIn() throws Exception {
        BackendServer backend = AppHost.boot();
        String phone = "13900000005";
        AppHost.registerAccount(backend, phone, "secret123");
        Activity login = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        AppHost.tap(login.findViewById(R.id.tv_forget_password));
        // The reset screen is started for a result, so it is read from the log-in screen's shadow.
        Activity reset = AppHost.launch(shadowOf(login).getNextStartedActivityForResult().intent);

        ((TextView) reset.findViewById(R.id.edt_phone_number)).setText(phone);
        AppHost.tap(reset.findViewById(R.id.tv_get_verification_code));
        // The code field is waited for until findViewById returns it, before any text is set in
        // it.
        assertTrue(AppHost.settleUntil(() -> reset.findViewById(R.id.edt_login_verifyCode) != null));
        ((TextView) reset.findViewById(R.id.edt_login_verifyCode)).setText(backend.lastVerifyCode(phone));
        ((TextView) reset.findViewById(R.id.edt_password)).setText("newpass456");
        // On this screen tv_register submits the reset.
        AppHost.tap(reset.findViewById(R.id.tv_register));

        assertTrue(AppHost.settleUntil(reset::isFinishing));
        // Success is shown by the modify_successfully string as a toast, and the reset screen
        // finishes.
        assertEquals(login.getString(R.string.modify_successfully), ShadowToast.getTextOfLatestToast());

        ((TextView) login.findViewById(R.id.edt_login_account)).setText(phone);
        ((TextView) login.findViewById(R.id.edt_password)).setText("newpass456");
        AppHost.tap(login.findViewById(R.id.login));
        // The new password logs in: the log-in screen finishes and the app reports a user logged
        // in.
        assertTrue(AppHost.settleUntil(login::isFinishing));
        assertTrue(MainApplication.getInstance().isLoggedIn());
    }
}
