/*
 * Drives a new user through sending and checking a register code, registering, a refused and an
 * accepted login, a token refresh, and a call made with the renewed token, all through
 * UserService. Each call runs through await, which hands it to HttpClient.execute and pumps the
 * main looper until an answer or an error arrives. setUp starts the backend and clears the static
 * client, the UserService singleton and both tokens, so the calls build fresh objects. tearDown
 * clears the client and the singleton again and then closes the backend.
 */
package com.torderio.ap.vmo.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torderio.ap.vmo.MainApplication;
import com.torderio.ap.vmo.model.BaseResponse;
import com.torderio.ap.vmo.model.login.LoginRequest;
import com.torderio.ap.vmo.model.login.LoginResponse;
import com.torderio.ap.vmo.model.login.ReLoginRequest;
import com.torderio.ap.vmo.model.login.RegisterBindPhoneRequest;
import com.torderio.ap.vmo.model.login.RegisterBindPhoneResponse;
import com.torderio.ap.vmo.model.login.RegisterRequest;
import com.torderio.ap.vmo.model.login.SendVerifyRequest;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * Register, log in and refresh the token through UserService, UserApi and HttpClient against the
 * backend stand-in, at the code's own host names (the surefire settings point them at it).
 */
@RunWith(RobolectricTestRunner.class)
public class BackendUserFlowTest {

    /**
     * The one number used for the code, the registration and both logins.
     */
    private static final String PHONE = "13800001234";

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        // The client and the API singletons are built afresh, as in a new process.
        ApiConfig.httpClient = null;
        // The singleton is reset by reflection on its instance field, and the tokens are cleared
        // so that no earlier test's token goes with these calls.
        ReflectionHelpers.setStaticField(UserService.class, "instance", null);
        ApiConfig.setAccessToken(null);
        ApiConfig.setRefreshToken(null);
    }

    @After
    public void tearDown() throws Exception {
        // Cleared before the backend closes, so no later test reuses a client or service built
        // while this backend ran.
        ApiConfig.httpClient = null;
        ReflectionHelpers.setStaticField(UserService.class, "instance", null);
        backend.close();
    }

    @Test
    public void registerLogInAndRefreshAreAnsweredFromWhatWasSent() throws Exception {
        UserService users = UserService.getInstance();

        // The register screen (type 1) sends and checks its code with these two calls; they reach
        // v1/register/verifycode and v1/register/verifycode/check.
        SendVerifyRequest send = new SendVerifyRequest();
        send.setMobile(PHONE);
        assertTrue(await(users.sendRegisterVerifyCode(send)).getData());
        RegisterBindPhoneRequest check = new RegisterBindPhoneRequest();
        check.setMobile(PHONE);
        // The code is the one the backend recorded for this number, so the check succeeds without
        // any message reaching a phone.
        check.setVerificationCode(backend.lastVerifyCode(PHONE));
        RegisterBindPhoneResponse ticket = await(users.checkRegisterVerifyCode(check)).getData();

        RegisterRequest register = new RegisterRequest();
        register.setMobile(PHONE);
        register.setPassword("secret-1");
        // The tokens returned by the code check are what authorise the registration.
        register.setAccess_token(ticket.getAccess_token());
        register.setRefresh_token(ticket.getRefresh_token());
        LoginResponse registered = await(users.register(register)).getData();
        assertEquals(PHONE, registered.getProfile().getPhoneNumber());

        // A wrong password yields no data and the backend's error code 100036, not an exception,
        // so await still returns normally.
        BaseResponse<LoginResponse> refused = await(users.login(login("secret-2")));
        assertNull(refused.getData());
        assertEquals("100036", refused.getResponseStatus().getErrorCode());

        LoginResponse session = await(users.login(login("secret-1"))).getData();
        assertEquals(registered.getProfile().getUserId(), session.getProfile().getUserId());
        // The same user logging in again is expected to get a new access token.
        assertNotEquals(registered.getAccess_token(), session.getAccess_token());

        ReLoginRequest refresh = new ReLoginRequest();
        refresh.setDeviceID(MainApplication.getInstance().getDeviceID());
        refresh.setRefreshToken(session.getRefresh_token());
        // The refresh carries the device id and the refresh token; the renewed access token must
        // differ from the login's.
        String renewed = await(users.refreshToken(refresh)).getData().getAccess_token();
        assertNotNull(renewed);
        assertNotEquals(session.getAccess_token(), renewed);

        // The renewed token is the one the user's own calls now go with.
        ApiConfig.setAccessToken(renewed);
        BaseResponse<?> customers = await(users.getCustomers());
        assertTrue(customers.isResult());
        assertEquals(new ArrayList<>(), customers.getData());
    }

    /**
     * Builds a phone-number login for PHONE with this app's device id and the given password.
     */
    private static LoginRequest login(String password) {
        LoginRequest request = new LoginRequest();
        request.setDeviceID(MainApplication.getInstance().getDeviceID());
        request.setLoginType("PhoneNumber");
        request.setLoginName(PHONE);
        request.setPassword(password);
        return request;
    }

    /** Runs the call through HttpClient and waits for its answer on the main thread. */
    private static <T> T await(Observable<T> call) throws InterruptedException {
        // The answers and errors are collected in lists because the observer's callbacks cannot
        // assign local variables.
        final List<T> answers = new ArrayList<>();
        final List<Throwable> errors = new ArrayList<>();
        HttpClient.getInstance().execute(call, new Observer<T>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(T answer) {
                answers.add(answer);
            }

            @Override
            public void onError(Throwable e) {
                errors.add(e);
            }

            @Override
            public void onComplete() {
            }
        });
        // Waits up to 15 s, idling the main looper so that answers posted to it are delivered; the
        // 20 ms sleep gives the network thread time to progress.
        long deadline = System.currentTimeMillis() + 15_000;
        while (answers.isEmpty() && errors.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // On success there must be no error and exactly one answer.
        assertTrue("request failed: " + errors, errors.isEmpty());
        assertEquals(1, answers.size());
        return answers.get(0);
    }
}
