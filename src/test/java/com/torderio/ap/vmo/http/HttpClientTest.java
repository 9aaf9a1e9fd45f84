/*
 * Checks what happens when a logged-in user's access token expires: a customers call through
 * HttpClient.subscribe is answered 401, the client logs in again with the refresh token, and then
 * it retries. The test saves a Device, registers and logs in, sets that login on the app, expires
 * the tokens and drains the requests already recorded. It then checks the headers, the order and
 * the count of the requests, that the answer arrives on the main thread, and that the stored login
 * now holds the new access token. tearDown shuts down what AppHost.boot started.
 */
package com.torderio.ap.vmo.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.torderio.ap.vmo.AppHost;
import com.torderio.ap.vmo.MainApplication;
import com.torderio.ap.vmo.db.DbManager;
import com.torderio.ap.vmo.model.BaseResponse;
import com.torderio.ap.vmo.model.device.Device;
import com.torderio.ap.vmo.model.login.LoginRequest;
import com.torderio.ap.vmo.model.login.LoginResponse;
import com.torderio.ap.vmo.model.user.Customer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A call through UserService and HttpClient against the backend stand-in, at the code's own host
 * (vmo-user-api-latest.prod.pcf.example, from ApiConfig with the default "prod" platform); the
 * surefire settings (hosts file, trust store) point that name at it.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    private static final String PHONE = "13900000011";

    @After
    public void tearDown() throws Exception {
        AppHost.shutdown();
    }

    @Test
    public void requestCarriesHeadersAndA401LogsInAgainOnceWithTheRefreshToken() throws Exception {
        BackendServer backend = AppHost.boot();
        MainApplication app = MainApplication.getInstance();
        Device device = new Device();
        device.setDeviceId("device-1");
        // The saved device id is what the DeviceId header and the re-login body are later expected
        // to carry.
        device.save();
        AppHost.registerAccount(backend, PHONE, "secret123");
        LoginRequest request = new LoginRequest();
        request.setDeviceID(app.getDeviceID());
        request.setLoginType("PhoneNumber");
        request.setLoginName(PHONE);
        request.setPassword("secret123");
        // blockingFirst runs this set-up login on the test thread, outside HttpClient.
        LoginResponse login = UserService.getInstance().login(request).blockingFirst().getData();
        app.setLoginResponse(login);
        // The app's login response is updated in place by the re-login: its tokens as logged in.
        String accessToken = login.getAccess_token();
        String refreshToken = login.getRefresh_token();
        // The two hours of the access token pass: the next call is answered 401.
        backend.expireAccessTokens();
        // takeRequest(0) does not wait, so the loop stops as soon as no recorded request is left.
        while (backend.takeRequest(0) != null) {
            // What the account set-up sent is not part of this call.
        }

        final List<List<Customer>> answers = new ArrayList<>();
        final List<Throwable> errors = new ArrayList<>();
        // A one-element array lets the anonymous observer record a value.
        final boolean[] onMainThread = {false};
        HttpClient.getInstance().subscribe(UserService.getInstance().getCustomers(),
                new Observer<BaseResponse<List<Customer>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse<List<Customer>> response) {
                        // Records whether onNext ran on the main looper, which is checked once the
                        // answer is in.
                        onMainThread[0] = Looper.myLooper() == Looper.getMainLooper();
                        answers.add(response.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        errors.add(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        // Settles until the observer has seen either an answer or an error.
        assertTrue(AppHost.settleUntil(() -> !answers.isEmpty() || !errors.isEmpty()));

        assertTrue("request failed: " + errors, errors.isEmpty());
        assertEquals(1, answers.size());
        assertTrue("the answer must come back on the main thread", onMainThread[0]);
        assertEquals(new ArrayList<Customer>(), answers.get(0));

        List<RecordedRequest> requests = new ArrayList<>();
        // Keeps only the customers and re-login requests; any other path the app sent is ignored.
        for (RecordedRequest r = backend.takeRequest(0); r != null; r = backend.takeRequest(0)) {
            if (r.getPath().startsWith("/v1/customers") || r.getPath().startsWith("/v1/relogin")) {
                requests.add(r);
            }
        }
        // Exactly three are expected: the first customers call, one re-login and one retry. A
        // fourth would mean the re-login or the retry ran more than once.
        assertEquals(3, requests.size());
        RecordedRequest first = requests.get(0);
        assertTrue(first.getPath().startsWith("/v1/customers"));
        assertEquals("device-1", first.getHeader("DeviceId"));
        assertEquals("chs", first.getHeader("LanguageCode"));
        assertEquals(accessToken, first.getHeader("Authorization"));

        RecordedRequest relogin = requests.get(1);
        assertEquals("POST", relogin.getMethod());
        assertTrue(relogin.getPath().startsWith("/v1/relogin"));
        // The re-login goes without an Authorization header and sends the refresh token and the
        // device id in its JSON body.
        assertNull(relogin.getHeader("Authorization"));
        String body = relogin.getBody().readUtf8();
        assertTrue(body, body.contains("\"refreshToken\":\"" + refreshToken + "\""));
        assertTrue(body, body.contains("\"deviceID\":\"device-1\""));

        RecordedRequest retried = requests.get(2);
        assertTrue(retried.getPath().startsWith("/v1/customers"));
        // The retry must carry a different token from the expired one, and the same device id.
        assertNotEquals(accessToken, retried.getHeader("Authorization"));
        assertEquals("device-1", retried.getHeader("DeviceId"));

        // The stored access token must equal the one the retry sent, and the refresh token is
        // unchanged, so the re-login writes through to the database.
        LoginResponse stored = DbManager.getInstance().querySingle2(LoginResponse.class);
        assertNotNull(stored);
        assertEquals(retried.getHeader("Authorization"), stored.getAccess_token());
        assertEquals(refreshToken, stored.getRefresh_token());
    }
}
