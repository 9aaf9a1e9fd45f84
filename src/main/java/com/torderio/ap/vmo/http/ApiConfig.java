/*
 * Builds the base URL templates for the current region and stored platform, owns the one OkHttp
 * client that every API singleton shares, and caches the login tokens. Each subclass constructor
 * runs this constructor first, then formats a template with its service name and builds Retrofit
 * on httpClient, registering EmptyBodyConverterFactory ahead of Gson. Whichever instance is
 * constructed first builds the client. Later instances refresh the URL fields and the static
 * platform but reuse that client. The token getters fall back to the application's stored login
 * response when no token is cached.
 */
package com.torderio.ap.vmo.http;

import com.torderio.ap.vmo.MainApplication;
import com.torderio.ap.vmo.model.login.LoginResponse;
import com.torderio.ap.vmo.util.AppUtils;
import com.torderio.ap.vmo.util.PreferencesProvider;
import com.torderio.ap.vmo.util.PreferencesUtil;
import com.torderio.ap.vmo.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

@NBSInstrumented
public class ApiConfig {

    /**
     * Shared by every subclass and overwritten by each constructor with the stored platform, or
     * prod when none is stored.
     */
    public static volatile String platform = "prod";
    private static String platformUpperCase = "prod";
    private static String accessToken;
    // APP user agent
    public static String userAgent;
    public static String userAgentPrefix = "VmoApp/1.0.0";
    private static String refreshToken;
    /**
     * These are templates with a %s slot that subclasses fill with a service name through
     * String.format. skinAnalyzerBaseUrl has no slot and is used as it is.
     */
    volatile String apiBaseUrl;
    volatile String vmoBaseUrl;
    volatile String skinAnalyzerBaseUrl;

    /**
     * Static, so one client with its interceptors, authenticator and timeouts serves every
     * Retrofit instance the subclasses create.
     */
    static OkHttpClient httpClient;

    ApiConfig() {

        // The platform is read again each time an ApiConfig is constructed. Each subclass
        // singleton therefore uses whatever value was stored when it was first created. The URLs
        // are built from this local copy, and the shared static gets it only once it is final, so
        // an ApiConfig built on another thread at the same time cannot blank it here.
        String platform = PreferencesUtil.getStringFromPreferences("PLATFORM");

        // Set "prod" as default platform in case null value is found.
        if (StringUtils.isBlank(platform)) {
            platform = "prod";
        }
        ApiConfig.platform = platform;
        String pcfUrlPrefix = "pcf.example";
        // Default for regions other than cn, e.g. region r gives r.; the cn branch replaces it
        // with latest.
        String latestStr = AppUtils.getRegion() + ".";
        String regionStr = AppUtils.getRegion();
        if (AppUtils.getRegion().equals("cn")) {
            vmoBaseUrl = new StringBuilder().append("https://").append("vmo").append("-%s").append("-").append("api-external").append("-").append("latest").append(".")
                    .append(platform).append(".")
                    .append(pcfUrlPrefix).toString();
            skinAnalyzerBaseUrl = new StringBuilder().append("https://skinanalyzerservices-api-").append(regionStr).append("-").append("latest").append(".")
                    .append(platform).append(".")
                    .append(pcfUrlPrefix).toString();
            latestStr = "latest.";
        } else {
            // Hosts outside cn sit under a different domain suffix, which apiBaseUrl below also
            // picks up.
            pcfUrlPrefix = "aprpcf.example";
            vmoBaseUrl = new StringBuilder().append("https://").append("vmo").append("-%s").append("-").append(regionStr).append("-").append("external").append(".").append(platform).append(".").append(pcfUrlPrefix).toString();
            skinAnalyzerBaseUrl = new StringBuilder().append("https://skinanalyzer-api-ap-").append(regionStr).append("-").append("latest").append(".").append(platform).append(".").append(pcfUrlPrefix).toString();
        }
        // Joins the prefix, the platform and the app version name, e.g. VmoApp/1.0.0 prod/
        // followed by the version name.
        userAgent = userAgentPrefix + " " + platform + "/" + MainApplication.getInstance().getAppVersionName();
        apiBaseUrl = new StringBuilder().append("https://").append("vmo").append("-%s").append("-").append("api").append("-").append(latestStr)
                .append(platform).append(".").append(pcfUrlPrefix).toString();

        platformUpperCase = platform.toUpperCase();
        // Runs last, after the URL fields are set; after the first instance it returns at once, so
        // only the first constructor call builds the client.
        initHttpClient();
    }

    private void initHttpClient() {
        // The client holds no base URL, so later instances with other base URLs can reuse it; only
        // their Retrofit base URLs differ.
        if (httpClient != null) {
            return;
        }

        // Starts from the instrumentation helper's builder rather than a plain
        // OkHttpClient.Builder.
        OkHttpClient.Builder builder = NBSOkHttp3Instrumentation.builderInit();
        // Connect and read each give up after 15 seconds; the write timeout keeps OkHttp's
        // default.
        builder.connectTimeout(15, TimeUnit.SECONDS);
        builder.readTimeout(15, TimeUnit.SECONDS);

        // OkHttp consults the authenticator when a response comes back 401, before the response
        // reaches the caller.
        builder.authenticator(new TokenAuthenticator("token"));
        builder.sslSocketFactory(createSslSocketFactory());
        // Application interceptor: it runs once per call and adds the device, language and
        // location headers to a copy of the request.
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                try {
                    Request.Builder requestBuilder = chain.request().newBuilder();

                    // The DeviceId header is left out while the application has no device ID.
                    if (StringUtils.isNotBlank(MainApplication.getInstance().getDeviceID())) {
                        requestBuilder.addHeader("DeviceId", MainApplication.getInstance()
                                .getDeviceID());
                    }

                    String lang = AppUtils.getLanguage();
                    // Maps zh to chs and passes other codes through unchanged, e.g. en stays en.
                    requestBuilder.addHeader("LanguageCode", lang.equals("zh") ? "chs" : lang);

                    // Coordinates are read from preferences on every request, so a stored change
                    // applies to the next call without rebuilding the client.
                    String longitude = PreferencesProvider.getString(
                            MainApplication.getInstance(),
                            "longitude");
                    String latitude = PreferencesProvider.getString(
                            MainApplication.getInstance(),
                            "latitude");
                    String altitude = PreferencesProvider.getString(
                            MainApplication.getInstance(),
                            "altitude");

                    // Each coordinate header is sent only when its stored value is non-blank, and
                    // the three checks are independent of one another.
                    if (StringUtils.isNotBlank(longitude)) {
                        requestBuilder.addHeader("Longitude", longitude);
                    }

                    if (StringUtils.isNotBlank(latitude)) {
                        requestBuilder.addHeader("Latitude", latitude);
                    }

                    if (StringUtils.isNotBlank(altitude)) {
                        requestBuilder.addHeader("Altitude", altitude);
                    }

                    return chain.proceed(requestBuilder.build());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // On failure, try once more with the original request and no extra headers
                return chain.proceed(chain.request().newBuilder().build());
            }
        });

        builder.addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request nextRequest = chain.request()
                        .newBuilder()
                        .build();
                return chain.proceed(nextRequest);
            }
        });

        httpClient = builder.build();
    }

    /**
     * Returns the cached token if it is non-blank. Otherwise it copies both tokens from the stored
     * login response, or returns null when there is no login response.
     */
    public static String getAccessToken() {

        if (!StringUtils.isBlank(accessToken)) {
            return accessToken;
        }
        LoginResponse response = MainApplication.getInstance().getLoginResponse();
        if (response != null) {
            // Also reloads refreshToken, so both cached tokens come from the same login response.
            accessToken = response.getAccess_token();
            refreshToken = response.getRefresh_token();
            return accessToken;
        }
        return null;
    }

    /**
     * Setting null or blank makes the next getAccessToken call reload the token from the login
     * response.
     */
    public static void setAccessToken(String accessToken) {
        ApiConfig.accessToken = accessToken;
    }

    /**
     * Same lazy lookup as getAccessToken, but it returns the field even when it stays null because
     * no login response exists.
     */
    public static String getRefreshToken() {
        if (!StringUtils.isBlank(refreshToken)) {
            return refreshToken;
        }
        LoginResponse response = MainApplication.getInstance().getLoginResponse();
        if (response != null) {
            refreshToken = response.getRefresh_token();
        }
        return refreshToken;
    }

    public static void setRefreshToken(String refreshToken) {
        ApiConfig.refreshToken = refreshToken;
    }

    /**
     * Uses a TLS context with the default key and trust managers. Any failure is reported through
     * Bugly's CrashReport, and null is returned.
     */
    private static SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory sslSocketFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // Default trust managers: server certificates are validated
            sc.init(null, null, new SecureRandom());
            sslSocketFactory = sc.getSocketFactory();
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }

        return sslSocketFactory;
    }

    /**
     * Returns null for an empty response body instead of handing it to the next converter.
     */
    public class EmptyBodyConverterFactory extends Converter.Factory {

        /**
         * Retrofit calls this for each response type; it wraps whichever converter follows this
         * factory in the chain.
         */
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(
                final Type type, final Annotation[] annotations, final Retrofit retrofit) {
            // Asking for the next converter after this one skips this factory, so the delegate is
            // the next registered factory, which is Gson in every subclass here.
            final Converter<ResponseBody, ?> delegate =
                    retrofit.nextResponseBodyConverter(this, type, annotations);
            return new Converter<ResponseBody, Object>() {
                public Object convert(ResponseBody body) throws IOException {
                    return convertBody(body);
                }

                public Object convertBody(ResponseBody body) throws IOException {
                    // Only a declared length of 0 yields null; a body of unknown length (-1) still
                    // goes to the delegate.
                    if (body.contentLength() == 0) {
                        return null;
                    }
                    return delegate.convert(body);
                }
            };
        }
    }
}
