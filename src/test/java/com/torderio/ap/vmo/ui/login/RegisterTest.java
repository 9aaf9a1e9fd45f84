/*
 * Tests registration from the log-in screen against the test backend. The register screen, started
 * for a result, gets a phone number, the agreement tick, the code the backend issued and a
 * password. It must then log the new user in and finish with RESULT_OK. Its result is then handed
 * to the log-in screen, which finishes with RESULT_OK too.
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

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @After
    public void tearDown() throws Exception {
        // Shuts AppHost down after the test, which boots it itself.
        AppHost.shutdown();
    }

    /**
     * Register from the log-in screen: phone number and agreement, the code sent to the phone,
     * a password; the new user is logged in and both screens close.
     */
    @Test
    public void newUserRegistersWithPhoneCodeAndPassword() throws Exception {
        BackendServer backend = AppHost.boot();
        String phone = "13900000001";
        Activity login = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        AppHost.tap(login.findViewById(R.id.tv_register));
        // The intent is kept because the log-in screen later receives its result against this same
        // request.
        Intent registerIntent = shadowOf(login).getNextStartedActivityForResult().intent;
        Activity register = AppHost.launch(registerIntent);

        ((TextView) register.findViewById(R.id.edt_phone_number)).setText(phone);
        // Ticks the agreement before the code is requested.
        AppHost.tap(register.findViewById(R.id.img_selected));
        AppHost.tap(register.findViewById(R.id.tv_get_verification_code));
        // The code field is waited for until it can be found.
        assertTrue(AppHost.settleUntil(() -> register.findViewById(R.id.edt_login_verifyCode) != null));
        ((TextView) register.findViewById(R.id.edt_login_verifyCode)).setText(backend.lastVerifyCode(phone));
        ((TextView) register.findViewById(R.id.edt_password)).setText("secret123");
        AppHost.tap(register.findViewById(R.id.tv_register));

        assertTrue(AppHost.settleUntil(register::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertTrue(MainApplication.getInstance().isLoggedIn());
        // The logged-in profile carries the phone number just registered.
        assertEquals(phone, MainApplication.getInstance().getProfile2().getPhoneNumber());

        // The result is not delivered automatically; passing RESULT_OK to the log-in screen makes
        // it finish with RESULT_OK in turn.
        shadowOf(login).receiveResult(registerIntent, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }
}
