// Stand-in for the makeup SDK's licence server: the host that config.json (asset perfectlib/config.json)
// names under DOMAINS, which the SDK asks for its licence with GET /service/sdk/v2/init
// (ymk/kernelctrl/networktaskmanager/SDKInitHandler). It always refuses. It is served by the backend
// stand-in (backend.BackendServer routes the host here), so it shares that server's port and
// certificate; stubs/server/hosts points the host name at this machine.
package licence;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;

/**
 * Answers the SDK's licence requests. SDKInitHandler reads a refusal from the HTTP status: 601
 * unknown package name, 602 IP address restricted, 603 licence expired, any other code of 600 or
 * above authorization failed. This server gives every init request 600, with the body status the
 * SDK's responses carry ({@code {"status": "NOTALLOWED"}}), and no domains, key or expiry.
 */
public final class LicenceServer {

    /** The host config.json names. */
    public static final String HOST = "app-api-01.global-api.example";

    private static final int REFUSED = 600;

    /** Whether this stand-in serves the host a request was sent to. */
    public static boolean serves(String host) {
        return HOST.equals(host);
    }

    /** The answer to one request; the init path is refused, any other path is not found. */
    public static MockResponse answer(String method, HttpUrl url) {
        if ("GET".equals(method) && "/service/sdk/v2/init".equals(url.encodedPath())) {
            return new MockResponse().setResponseCode(REFUSED)
                    .setHeader("Content-Type", "application/json; charset=utf-8")
                    .setBody("{\"status\":\"NOTALLOWED\"}");
        }
        return new MockResponse().setResponseCode(404)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody("{\"status\":\"NOTFOUND\"}");
    }

    private LicenceServer() {
    }
}
