/*
 * Builds OkHttp requests for uploads from one shared builder with fixed timeouts. createPutCall
 * returns a PUT call without running it and leaves execution to the caller. postSync sends a JSON
 * POST and blocks until the response arrives. Each request builds a new client from the shared
 * builder and creates its call through NBSOkHttp3Instrumentation.
 */
package com.mk.upload.network;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.IOException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@NBSInstrumented
public class UploadHttpClient {

    public final static MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    private OkHttpClient.Builder clientBuilder;

    private UploadHttpClient() {
        clientBuilder = NBSOkHttp3Instrumentation.builderInit()
                                .connectTimeout(300, TimeUnit.SECONDS)
                                .writeTimeout(300, TimeUnit.SECONDS)
                                .readTimeout(30, TimeUnit.SECONDS);
    }

    public static UploadHttpClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and JVM class
     * initialization makes that creation happen once across threads.
     */
    private static class SingletonHolder {
        private static final UploadHttpClient INSTANCE = new UploadHttpClient();
    }


    public Call createPutCall(String url, RequestBody rb, Map<String, String> headers) throws IOException {
        Request.Builder request = new Request.Builder().url(url).put(rb);
        // Headers are set only for a non-empty map and replace the builder's headers; OkHttp's
        // Headers.Builder.add throws on a null value.
        if (headers != null && headers.size() > 0) {
            Headers.Builder headersBuilder = new Headers.Builder();
            for (String key : headers.keySet()) {
                headersBuilder.add(key, headers.get(key));
            }
            request.headers(headersBuilder.build());
        }

        OkHttpClient okHttpClient =  clientBuilder.build();
        Request temp = request.build();
        // The client is declared OkHttpClient, so a non-null client always takes the instrumented
        // newCall branch.
        return  !(okHttpClient instanceof OkHttpClient) ? okHttpClient.newCall(temp) : NBSOkHttp3Instrumentation.newCall((OkHttpClient)okHttpClient, temp);
    }

    public Response postSync(URL url, Headers headers, String json) throws IOException {
        Request request = buildPostRequest(url, json, headers);
        OkHttpClient okHttpClient = clientBuilder.build();
        Call call = !(okHttpClient instanceof OkHttpClient) ? okHttpClient.newCall(request) : NBSOkHttp3Instrumentation.newCall((OkHttpClient)okHttpClient, request);
        // Runs on the calling thread; the caller owns the returned Response and must close it.
        return call.execute();
    }

    private Request buildPostRequest(URL baseUrl, String json, Headers headers) {
        // The body is the JSON string encoded as UTF-8, per the charset in JSON_MEDIA_TYPE.
        RequestBody jsonData = RequestBody.create(JSON_MEDIA_TYPE, json);
        Request.Builder builder = new Request.Builder().url(baseUrl);
        if (headers != null) {
            builder.headers(headers);
        }
        return builder.post(jsonData).build();
    }

}
