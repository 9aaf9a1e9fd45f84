// Stand-in for the app's backend: the servers behind the *.example hosts that ApiConfig and the other
// API classes name (device, user, customers and events, articles, products and looks, look shares,
// ads, wish list, short links, tracking, storage upload and its CDN). It answers on 127.0.0.1:443
// over TLS; the JVM settings -Djdk.net.hosts.file=stubs/server/hosts and
// -Djavax.net.ssl.trustStore=stubs/server/truststore.p12 point the code's host names at it.
//
// backend.p12 holds the server's key and certificate (a self-signed EC certificate whose names are
// the host names of stubs/server/hosts), truststore.p12 the certificate alone; password "changeit".
// Both were made once with keytool -genkeypair (-ext san=dns:<each name in hosts>), -exportcert and
// -importcert.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * One running backend: {@link #start()} binds 127.0.0.1:443 (or hands back the server already
 * running), {@link #close()} stops it. All state lives in memory for the run. Verify codes are
 * "sent" by printing them to System.out with the phone number; {@link #lastVerifyCode} gives test
 * code the same value.
 */
public final class BackendServer implements Closeable {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** MockWebServer logs each request; kept quiet so the printed verify codes stand out. */
    private static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());
    private static final char[] PASSWORD = "changeit".toCharArray();

    private static BackendServer running;

    private final MockWebServer server = new MockWebServer();
    private final Accounts accounts = new Accounts();
    private final Catalog catalog;
    private final Storage storage;
    private final Map<String, String> shortCodes = new HashMap<>();
    private final Map<String, String> longUrls = new HashMap<>();
    private final List<Map<String, String>> trackedEvents = new ArrayList<>();
    /** While set, the customers' event endpoints answer 503 (see {@link #setEventsDown}). */
    private boolean eventsDown;

    private BackendServer(File dir) throws IOException {
        catalog = new Catalog(accounts, new File(dir, "backend/catalog.json"));
        storage = new Storage(catalog);
    }

    /**
     * Starts the backend unless it already runs. The data and key files are read from
     * stubs/server under the working directory (the project root, as Maven runs the tests), or
     * under the directory the system property backend.dir names.
     */
    public static synchronized BackendServer start() throws IOException {
        if (running != null) {
            return running;
        }
        File dir = new File(System.getProperty("backend.dir", "stubs/server"));
        SERVER_LOG.setLevel(Level.WARNING);
        BackendServer backend = new BackendServer(dir);
        backend.server.useHttps(sslContext(new File(dir, "backend.p12")).getSocketFactory(), false);
        backend.server.setProtocolNegotiationEnabled(false);
        backend.server.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
        backend.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return backend.answer(request);
            }
        });
        try {
            backend.server.start(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), 443);
        } catch (IOException e) {
            throw new IOException("The backend stand-in cannot listen on 127.0.0.1:443 (the port the"
                    + " app's https URLs use; binding it needs root): " + e, e);
        }
        running = backend;
        return backend;
    }

    /** Stops the server; a second call does nothing. */
    @Override
    public void close() throws IOException {
        synchronized (BackendServer.class) {
            if (running == this) {
                running = null;
                server.shutdown();
            }
        }
    }

    /** The last verify code "sent" to this phone number, for test code; null when none was. */
    public synchronized String lastVerifyCode(String phone) {
        return accounts.lastCode(phone);
    }

    /**
     * The oldest request received and not yet taken, for test code; null when none arrives within
     * the given time.
     */
    public RecordedRequest takeRequest(long timeoutMillis) throws InterruptedException {
        return server.takeRequest(timeoutMillis, TimeUnit.MILLISECONDS);
    }

    /** Makes every access token given out so far expire now, as if their two hours had passed. */
    public synchronized void expireAccessTokens() {
        accounts.expireAccessTokens();
    }

    /** Makes v1/customers/{id}/events and the events under it answer 503 until set back. */
    public synchronized void setEventsDown(boolean down) {
        eventsDown = down;
    }

    /** The tracking events received so far, each the query parameters it was sent with. */
    public synchronized List<Map<String, String>> trackedEvents() {
        return new ArrayList<>(trackedEvents);
    }

    private static SSLContext sslContext(File keyStoreFile) throws IOException {
        try (InputStream in = new FileInputStream(keyStoreFile)) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, PASSWORD);
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keyStore, PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers.getKeyManagers(), null, null);
            return context;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("Cannot load " + keyStoreFile + ": " + e, e);
        }
    }

    /** Requests are answered one at a time, so the handlers share their state without more locks. */
    private synchronized MockResponse answer(RecordedRequest request) {
        Call call = new Call(request);
        try {
            return route(call);
        } catch (RuntimeException e) {
            // A body that is not the JSON the endpoint reads.
            return error(400, "400", "Bad request: " + e.getMessage());
        }
    }

    private MockResponse route(Call call) {
        String host = call.host;
        if (host.startsWith("vmo-device-api-")) {
            return accounts.device(call);
        } else if (host.startsWith("vmo-user-api-") && eventsDown && call.segments.size() > 3 && call.segment(3).equals("events")) {
            return error(503, "503", "The event service is unavailable.");
        } else if (host.startsWith("vmo-user-api-")) {
            return accounts.user(call);
        } else if (host.startsWith("vmo-article-api-")) {
            return catalog.article(call);
        } else if (host.startsWith("vmo-product-api-")) {
            return catalog.product(call);
        } else if (host.startsWith("vmo-dashboard-api-") && call.is("GET", "v1/ads")) {
            return catalog.ads(call);
        } else if (host.startsWith("skinanalyzerservices-api-") && call.is("GET", "v1/system/offline_config")) {
            JsonObject tips = new JsonObject();
            tips.addProperty("show", false);
            tips.addProperty("offline", false);
            tips.addProperty("message", "");
            return json(200, tips);
        } else if (host.equals("api.vendor.example")) {
            return catalog.wishList(call);
        } else if (host.equals("l.example") || host.startsWith("shorten-")) {
            return shortLink(call);
        } else if (host.startsWith("analytics-") || host.startsWith("track")) {
            Map<String, String> event = new LinkedHashMap<>();
            for (String name : call.url.queryParameterNames()) {
                event.put(name, call.url.queryParameter(name));
            }
            trackedEvents.add(event);
            return json(200, new JsonObject());
        } else if (host.startsWith("storage-api.")) {
            return storage.storageApi(call);
        } else if (host.endsWith(".cdn.example")) {
            return storage.cdn(call);
        } else if (licence.LicenceServer.serves(host)) {
            // The makeup SDK's licence server, served on this port with this certificate.
            return licence.LicenceServer.answer(call.method, call.url);
        }
        return notFound(call);
    }

    /** POST short {"url": ...} gives the short link; GET /{code} on that host redirects to the URL. */
    private MockResponse shortLink(Call call) {
        if (call.is("POST", "short")) {
            String url = Call.str(call.json(), "url");
            JsonObject answer = new JsonObject();
            if (url == null || HttpUrl.parse(url) == null) {
                answer.addProperty("error", "url must be an http or https URL");
                return json(400, answer);
            }
            String code = shortCodes.get(url);
            if (code == null) {
                code = Integer.toString(36 * 36 + shortCodes.size(), 36);
                shortCodes.put(url, code);
                longUrls.put(code, url);
            }
            answer.addProperty("short", "https://" + call.host + "/" + code);
            answer.addProperty("long", url);
            return json(200, answer);
        }
        if (call.method.equals("GET") && call.segments.size() == 1 && longUrls.containsKey(call.segments.get(0))) {
            return new MockResponse().setResponseCode(302).setHeader("Location", longUrls.get(call.segments.get(0)));
        }
        return notFound(call);
    }

    // Answers. The app's models read {"result": ..., "data": ..., "errorResponse": {"errorCode",
    // "message", "errorData"}} (BaseResponse, ResponseStatusBean).

    static MockResponse json(int status, JsonElement body) {
        return new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(GSON.toJson(body));
    }

    static MockResponse ok(JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("result", true);
        body.add("data", data == null ? JsonNull.INSTANCE : data);
        return json(200, body);
    }

    /** A refusal the app reads from a normal answer: result false, data null, the error code. */
    static MockResponse fail(String code, String message) {
        return error(200, code, message, null);
    }

    static MockResponse error(int status, String code, String message) {
        return error(status, code, message, null);
    }

    static MockResponse error(int status, String code, String message, String errorData) {
        JsonObject errorResponse = new JsonObject();
        errorResponse.addProperty("errorCode", code);
        errorResponse.addProperty("message", message);
        if (errorData != null) {
            errorResponse.addProperty("errorData", errorData);
        }
        JsonObject body = new JsonObject();
        body.addProperty("result", false);
        body.add("data", JsonNull.INSTANCE);
        body.add("errorResponse", errorResponse);
        return json(status, body);
    }

    /** A missing or expired token: HTTP 401, which sends the app's TokenAuthenticator to v1/relogin. */
    static MockResponse unauthorized() {
        return error(401, "401", "The access token is missing, unknown or expired.");
    }

    static MockResponse notFound(Call call) {
        return error(404, "404", "No " + call.method + " " + call.url.encodedPath() + " on " + call.host);
    }
}
