package com.torderio.ap.vmo.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torderio.ap.vmo.MainApplication;
import com.torderio.ap.vmo.db.DbManager;
import com.torderio.ap.vmo.model.BaseResponse;
import com.torderio.ap.vmo.model.device.Device;
import com.torderio.ap.vmo.model.login.LoginResponse;
import com.torderio.ap.vmo.model.user.Customer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * A call through UserService and HttpClient against a local server. The code's own host
 * (vmo-user-api-latest.prod.pcf.example, from ApiConfig with the default "prod" platform) is kept:
 * the JVM's proxy settings route it to the server, which presents a certificate for that host
 * that the JVM's trust store setting accepts.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    private static final String[] JVM_SETTINGS = {"https.proxyHost", "https.proxyPort",
            "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"};

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private MockWebServer server;

    private final List<RecordedRequest> requests = Collections.synchronizedList(new ArrayList<RecordedRequest>());

    private final String[] savedSettings = new String[JVM_SETTINGS.length];

    @Before
    public void setUp() throws Exception {
        HeldCertificate certificate = new HeldCertificate.Builder()
                .addSubjectAlternativeName("*.prod.pcf.example")
                .build();
        server = new MockWebServer();
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), true);
        server.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if ("CONNECT".equals(request.getMethod())) {
                    return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
                }
                requests.add(request);
                String path = request.getPath();
                if (path.startsWith("/v1/relogin")) {
                    return json("{\"result\":true,\"data\":{\"access_token\":\"token-2\",\"profile\":{\"userId\":\"user-1\"}}}");
                }
                if (path.startsWith("/v1/customers")) {
                    if (!"token-2".equals(request.getHeader("Authorization"))) {
                        return new MockResponse().setResponseCode(401);
                    }
                    return json("{\"result\":true,\"data\":[{\"id\":7,\"name\":\"Ann\",\"mobile\":\"13800000000\"}]}");
                }
                return new MockResponse().setResponseCode(404);
            }

            @Override
            public MockResponse peek() {
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }
        });
        server.start();

        KeyStore trustStore = KeyStore.getInstance("PKCS12");
        trustStore.load(null, null);
        trustStore.setCertificateEntry("backend", certificate.certificate());
        File trustStoreFile = temp.newFile("truststore.p12");
        try (OutputStream out = new FileOutputStream(trustStoreFile)) {
            trustStore.store(out, "changeit".toCharArray());
        }
        for (int i = 0; i < JVM_SETTINGS.length; i++) {
            savedSettings[i] = System.getProperty(JVM_SETTINGS[i]);
        }
        System.setProperty("https.proxyHost", server.getHostName());
        System.setProperty("https.proxyPort", String.valueOf(server.getPort()));
        System.setProperty("javax.net.ssl.trustStore", trustStoreFile.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");

        // A fresh process: the shared client and the API singletons are built from these settings.
        ApiConfig.httpClient = null;
        ReflectionHelpers.setStaticField(UserService.class, "instance", null);
        ApiConfig.setAccessToken(null);
        ApiConfig.setRefreshToken(null);
        TokenAuthenticator.lastRefreshTime = 0;
    }

    @After
    public void tearDown() throws Exception {
        for (int i = 0; i < JVM_SETTINGS.length; i++) {
            if (savedSettings[i] == null) {
                System.clearProperty(JVM_SETTINGS[i]);
            } else {
                System.setProperty(JVM_SETTINGS[i], savedSettings[i]);
            }
        }
        ApiConfig.httpClient = null;
        ReflectionHelpers.setStaticField(UserService.class, "instance", null);
        server.shutdown();
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    @Test
    public void requestCarriesHeadersAndA401LogsInAgainOnceWithTheRefreshToken() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        Device device = new Device();
        device.setDeviceId("device-1");
        device.save();
        LoginResponse login = new LoginResponse();
        login.setAccess_token("token-1");
        login.setRefresh_token("refresh-1");
        app.setLoginResponse(login);

        final List<List<Customer>> answers = new ArrayList<>();
        final List<Throwable> errors = new ArrayList<>();
        final boolean[] onMainThread = {false};
        HttpClient.getInstance().subscribe(UserService.getInstance().getCustomers(),
                new Observer<BaseResponse<List<Customer>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse<List<Customer>> response) {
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
        long deadline = System.currentTimeMillis() + 15_000;
        while (answers.isEmpty() && errors.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertTrue("request failed: " + errors, errors.isEmpty());
        assertEquals(1, answers.size());
        assertTrue("the answer must come back on the main thread", onMainThread[0]);
        assertEquals("Ann", answers.get(0).get(0).getName());

        assertEquals(3, requests.size());
        RecordedRequest first = requests.get(0);
        assertTrue(first.getPath().startsWith("/v1/customers"));
        assertEquals("device-1", first.getHeader("DeviceId"));
        assertEquals("chs", first.getHeader("LanguageCode"));
        assertEquals("token-1", first.getHeader("Authorization"));

        RecordedRequest relogin = requests.get(1);
        assertEquals("POST", relogin.getMethod());
        assertTrue(relogin.getPath().startsWith("/v1/relogin"));
        assertNull(relogin.getHeader("Authorization"));
        String body = relogin.getBody().readUtf8();
        assertTrue(body, body.contains("\"refreshToken\":\"refresh-1\""));
        assertTrue(body, body.contains("\"deviceID\":\"device-1\""));

        RecordedRequest retried = requests.get(2);
        assertTrue(retried.getPath().startsWith("/v1/customers"));
        assertEquals("token-2", retried.getHeader("Authorization"));
        assertEquals("device-1", retried.getHeader("DeviceId"));

        LoginResponse stored = DbManager.getInstance().querySingle2(LoginResponse.class);
        assertNotNull(stored);
        assertEquals("token-2", stored.getAccess_token());
        assertEquals("refresh-1", stored.getRefresh_token());
    }
}
