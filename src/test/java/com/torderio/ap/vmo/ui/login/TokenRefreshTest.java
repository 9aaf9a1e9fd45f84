/*
 * Checks access-token refresh. A user logs in through the log-in screen, then the backend expires
 * all access tokens. The test sends one customers request through HttpClient and waits for its
 * response. It expects a successful answer, exactly one more refresh in the authenticator's static
 * counter, and a new access token.
 */
package com.torderio.ap.vmo.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.torderio.ap.vmo.AppHost;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.http.ApiConfig;
import com.torderio.ap.vmo.http.HttpClient;
import com.torderio.ap.vmo.http.TokenAuthenticator;
import com.torderio.ap.vmo.http.UserService;
import com.torderio.ap.vmo.model.BaseResponse;

import io.reactivex.observers.DefaultObserver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TokenRefreshTest {

    @After
    public void tearDown() throws Exception {
        // Shuts AppHost down after the test.
        AppHost.shutdown();
    }

    /**
     * After a log-in, the access token expires: the next request is refused once, the app logs in
     * again with its refresh token (once), and the request goes through with the new token.
     */
    @Test
    public void expiredAccessTokenIsRefreshedOnce() throws Exception {
        BackendServer backend = AppHost.boot();
        AppHost.registerAccount(backend, "13900000006", "secret123");
        Activity login = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((TextView) login.findViewById(R.id.edt_login_account)).setText("13900000006");
        ((TextView) login.findViewById(R.id.edt_password)).setText("secret123");
        AppHost.tap(login.findViewById(R.id.login));
        assertTrue(AppHost.settleUntil(login::isFinishing));
        // The token from the log-in, kept to check that it gets replaced.
        String expired = ApiConfig.getAccessToken();

        // From here on, the backend refuses the token the app holds.
        backend.expireAccessTokens();
        // The counter is static, so this reading is a baseline: if it is 4 here, exactly 5 is
        // expected after the request.
        int refreshes = TokenAuthenticator.refreshCount;
        // Holds the response written by the observer and read by the waiting lambda below.
        AtomicReference<BaseResponse> answer = new AtomicReference<>();
        HttpClient.getInstance().subscribe(UserService.getInstance().getCustomers(), new DefaultObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                answer.set(response);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });

        // The response arrives only after the refused request is retried with the refreshed token.
        assertTrue(AppHost.settleUntil(() -> answer.get() != null));
        assertTrue(answer.get().isResult());
        // One refresh, not several, for one refused request.
        assertEquals(refreshes + 1, TokenAuthenticator.refreshCount);
        // The token now held differs from the expired one.
        assertNotEquals(expired, ApiConfig.getAccessToken());
    }
}
