/*
 * Runs one HTTP request as a NetworkTask: a Builder gathers the URL provider, converter, method,
 * headers and priority, then either builds the task or hands it to a NetworkTaskManager as an Rx
 * Single. When the task runs, doWork calls performRequest, which takes request parameters from the
 * provider, adds the "aid" value and sends them through sendWithRetry, which dispatches to get or
 * post with growing timeouts. The body text goes through the ResponseConverter and comes back
 * inside a ResponseWrapper with the status code. checkState is called between network steps in get
 * and post, and failures are rethrown unchecked through SneakyThrow.
 */
package com.renvivel.common.network;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.renvivel.common.PfCommon;
import com.renvivel.common.io.IoUtils;
import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.utility.RequestParams;
import com.renvivel.common.utility.Logger;
import com.renvivel.common.utility.RequestIds;
import com.renvivel.common.utility.SneakyThrow;
import com.google.common.collect.ImmutableList;
import com.renvivel.uma.AidProvider;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;

@NBSInstrumented
public final class RequestTask<Result> extends NetworkTask {

  /**
   * Connect and read timeouts in milliseconds for the first two attempts; sendWithRetry adds a
   * third attempt at 21000 ms, so a request that keeps failing runs at 3000, then 6000, then 21000
   * ms.
   */
  private static final List<Integer> RETRY_TIMEOUTS = ImmutableList.of(3 * 1000, 6 * 1000);

  private final ResultProvider urlProvider;
  private final ResponseConverter<Result> responseConverter;
  private final HttpMethod method;
  private final List<Pair<String, String>> headers;
  /**
   * Status of the latest attempt, written by get or post; performRequest logs it after
   * sendWithRetry returns, so on a retried request it holds the code of the attempt that
   * succeeded.
   */
  private int responseCode;

  /**
   * Taken from RequestIds.next() at construction and used only in log lines, so the messages of
   * one task can be matched up.
   */
  private final int requestId;

  /**
   * The task's result is the ResponseWrapper from performRequest; failures leave as unchecked
   * exceptions rather than as a return value.
   */
  @Override
  protected Object doWork() {
    return performRequest();
  }

  /**
   * Collects settings for one request; the method defaults to POST and the priority to NORMAL, and
   * every setter rejects null, so the task always has a method to dispatch on.
   */
  public static final class Builder<Result> {
    private final ResultProvider urlProvider;
    private final ResponseConverter<Result> responseConverter;
    private NetworkTaskManager.Priority priority = NetworkTaskManager.Priority.NORMAL;
    private Activity activity;
    private HttpMethod method = HttpMethod.POST;
    private final ImmutableList.Builder<Pair<String, String>> headers = ImmutableList.builder();

    public Builder(final ResultProvider urlUtils, final ResponseConverter<Result> responseConverter) {
      this.urlProvider = ObjectUtils.requireNonNull(urlUtils, "urlUtils can't be null");
      this.responseConverter = ObjectUtils.requireNonNull(responseConverter, "responseConverter can't be null");
    }

    public Builder<Result> setPriority(final NetworkTaskManager.Priority priority) {
      this.priority = ObjectUtils.requireNonNull(priority, "priority can't be null");
      return this;
    }

    public Builder<Result> setActivity(final Activity lifecycleActivity) {
      this.activity = ObjectUtils.requireNonNull(lifecycleActivity, "lifecycleActivity can't be null");
      return this;
    }

    public Builder<Result> setRequestMethod(final HttpMethod requestMethod) {
      this.method = ObjectUtils.requireNonNull(requestMethod, "requestMethod can't be null");
      return this;
    }

    /**
     * Headers keep their insertion order and are later added with addRequestProperty, so a
     * repeated name sends both values rather than replacing the first.
     */
    public Builder<Result> addHeader(final String name, final String value) {
      headers.add(new Pair<>(ObjectUtils.requireNonNull(name), ObjectUtils.requireNonNull(value)));
      return this;
    }

    /**
     * Creates a task without starting it; when an activity was set, the task is registered with
     * that activity through NetworkLifecycleFragment.
     */
    public RequestTask<Result> build() {
      Logger.d("RequestTask", "[build] start");
      final RequestTask<Result> task = new RequestTask<>(this);
      Logger.d("RequestTask", "[build] task created");
      if (activity != null) {
        NetworkLifecycleFragment.addTaskToActivity(task, activity);
      }
      Logger.d("RequestTask", "[build] end");
      return task;
    }

    // Emits only the converted result, which must not be null.
    @Deprecated
    public io.reactivex.Single<Result> start(final NetworkTaskManager manager,
        final io.reactivex.Scheduler scheduleOn) {
      Logger.d("RequestTask", "[start] start");
      final io.reactivex.Single<Result> single =
          startWithResponseWrapper(manager, scheduleOn).map(ResponseUnwrapper.getInstance());
      Logger.d("RequestTask", "[start] end");
      return single;
    }

    /**
     * Each call creates a new task, so calling this twice sends two requests; the Single comes
     * from manager.requestRx and carries both status code and converted result.
     */
    public io.reactivex.Single<ResponseWrapper<Result>> startWithResponseWrapper(
        final NetworkTaskManager manager, final io.reactivex.Scheduler scheduleOn) {
      Logger.d("RequestTask", "[startWithResponseWrapper] start");
      final RequestTask<Result> task = new RequestTask<>(this);
      Logger.d("RequestTask", "[startWithResponseWrapper] task created");
      if (activity != null) {
        NetworkLifecycleFragment.addTaskToActivity(task, activity);
      }
      Logger.d("RequestTask", "[startWithResponseWrapper] requestRx");
      final io.reactivex.Single<ResponseWrapper<Result>> single = manager.requestRx(task, scheduleOn);
      Logger.d("RequestTask", "[startWithResponseWrapper] end");
      return single;
    }

  }

  /**
   * Building the header list here freezes it, so later addHeader calls on the same builder do not
   * reach this task.
   */
  private RequestTask(final Builder<Result> builder) {
    super(builder.priority);
    this.urlProvider = builder.urlProvider;
    this.responseConverter = builder.responseConverter;
    this.method = builder.method;
    this.headers = builder.headers.build();
    requestId = RequestIds.next();
  }

  protected ResponseWrapper<Result> performRequest() {
    try {
      // The parameters come from the provider when the task runs, not when it is built; "aid" is
      // put in before sending, so every retry attempt carries it.
      final RequestParams request = urlProvider.get();
      request.put("aid", AidProvider.getAid(PfCommon.getContext()));
      final String url = request.getUrl();
      Logger.d("RequestTask", "[runImpl#" + requestId + "] url=" + url);
      final Pair<HttpURLConnection, String> ret = sendWithRetry(request);
      final HttpURLConnection connection = ret.first;
      final String responseString = ret.second;
      Logger.d("RequestTask", "[runImpl#" + requestId + "] responseCode=" + responseCode + ", response=" + responseString);
      // Conversion happens once, after the retries; a converter failure is not retried and
      // surfaces through the catch below.
      final Result response = responseConverter.convert(responseString);
      Logger.d("RequestTask", "[runImpl#" + requestId + "] convert response end");
      return new ResponseWrapper<>(connection, response);
    } catch (Throwable throwable) {
      throw SneakyThrow.toRuntime(throwable);
    }
  }

  // Tries each retry timeout in turn; a pause aborts at once, the final attempt uses the longest timeout.
  private Pair<HttpURLConnection, String> sendWithRetry(final RequestParams request) {
    // A PauseException is rethrown at once; any other failure is logged and the loop moves to the
    // next timeout. Example: a timeout at 3000 ms followed by success at 6000 ms returns the
    // second attempt's result.
    for (final int timeout : RETRY_TIMEOUTS) {
      try {
        return dispatch(request, timeout);
      } catch (final PauseException e) {
        throw SneakyThrow.toRuntime(e);
      } catch (final Throwable throwable) {
        Logger.w("RequestTask", "[request#" + requestId + "] failed. url=" + request.getUrl() + ", retry timeout=" + timeout, throwable);
      }
    }

    // Outside any try, so a failure of this last 21000 ms attempt propagates to performRequest.
    return dispatch(request, 21 * 1000);
  }

  private Pair<HttpURLConnection, String> dispatch(final RequestParams request, final int timeout) {
    switch (method) {
      case GET:
        return get(request, timeout);
      case POST:
        return post(request, timeout);
    }

    // Reached only if method matches neither case; both enum values return above.
    throw new AssertionError();
  }

  /**
   * Sends the parameters as a POST body and reads the whole response; checkState runs before
   * connecting, after setup and for each line read.
   */
  private Pair<HttpURLConnection, String> post(final RequestParams request, final int timeout) {
    checkState();
    HttpURLConnection connection = null;
    DataOutputStream output = null;
    BufferedReader inputReader = null;
    InputStream inputStream = null;
    try {
      String Url;
      if (request == null) {
        throw new RuntimeException("Input HttpRequest is null");
      }

      // The null check is made on getPostUrl even when the multipart branch then connects to
      // getUrl instead.
      Url = request.getPostUrl();

      if (Url == null) {
        throw new RuntimeException("Bad post url");
      }

      // Multipart is used only when the content type is exactly "multipart/form-data" and the
      // parameters report multipart content; otherwise the body is sent URL-encoded.
      if (request.getContentType().equals("multipart/form-data")
          && request.isMultipart()) {
        Url = request.getUrl();
        URL url = new URL(Url);
        connection = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        // This sets a process-wide system property on every POST, not a setting of this one
        // connection.
        System.setProperty("http.maxConnections", "10");
        checkState();
        connection.setRequestMethod(method.value);
        connection.setRequestProperty("User-Agent", "Mozilla/5.0");
        // The boundary is the clock in hex between markers, e.g. 255 ms gives "====ff===="; the
        // same string goes into the header and to writeMultipart, so the parts match the declared
        // boundary.
        String boundaryString = "====" + Long.toHexString(System.currentTimeMillis()) + "====";
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundaryString);
        for (Pair<String, String> header : headers) {
          connection.addRequestProperty(header.first, header.second);
        }
        connection.setDoOutput(true);
        try {
          // Opening the output stream connects, so an unknown host shows up here; it is logged and
          // rethrown, and sendWithRetry then moves on to the next timeout.
          output = new DataOutputStream(connection.getOutputStream());
        } catch (UnknownHostException e) {
          Logger.e("RequestTask", "UnknownHostException :" + e.getMessage());
          throw e;
        }
        request.writeMultipart(output, boundaryString);
      } else {
        URL url = new URL(Url);
        connection = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        System.setProperty("http.maxConnections", "10");
        checkState();
        connection.setRequestMethod(method.value);
        connection.setRequestProperty("User-Agent", "Mozilla/5.0");
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        for (Pair<String, String> header : headers) {
          connection.addRequestProperty(header.first, header.second);
        }
        connection.setDoOutput(true);
        String query = request.getBody();
        try {
          output = new DataOutputStream(connection.getOutputStream());
        } catch (UnknownHostException e) {
          Logger.e("RequestTask", "UnknownHostException :" + e.getMessage());
          throw e;
        }
        // The form body is sent as UTF-8 bytes and the stream is closed before the status is read.
        output.write(query.getBytes("UTF-8"));
        output.flush();
        output.close();
      }

      responseCode = connection.getResponseCode();
      Logger.d("RequestTask", "response code #" + requestId + "::" + responseCode);
      // Unlike get, this reads the body for any status; HttpURLConnection throws from
      // getInputStream on an error status, so a 4xx or 5xx reply fails this attempt and leads to a
      // retry.
      inputStream = connection.getInputStream();
      inputReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
      StringBuilder response = new StringBuilder();

      String inputLine;
      // readLine drops line breaks, so a body of "a\nb" comes back as "ab".
      while ((inputLine = inputReader.readLine()) != null) {
        checkState();
        response.append(inputLine);
      }

      inputReader.close();
      checkState();
      return Pair.create(connection, response.toString());
    } catch (Throwable throwable) {
      throw SneakyThrow.toRuntime(throwable);
    } finally {
      // Runs on success and on failure; the connection is disconnected before the caller receives
      // it, by which time the body is already a String.
      IoUtils.closeQuietly(inputStream);
      IoUtils.closeQuietly(output);
      if (connection != null) {
        connection.disconnect();
      }
    }
  }

  /**
   * Sends a GET to getUrl with no body written, so any parameters must already be part of that
   * URL; a null or empty URL fails before connecting.
   */
  private Pair<HttpURLConnection, String> get(final RequestParams request, final int timeout) {
    if (request == null) {
      throw new RuntimeException("Input HttpRequest is null");
    }

    final String Url = request.getUrl();
    if (TextUtils.isEmpty(Url)) {
      throw new RuntimeException("Get empty url");
    }

    HttpURLConnection connection = null;
    InputStream inputStream = null;
    try {
      final URL url = new URL(Url);
      connection = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());

      checkState();

      connection.setRequestMethod(method.value);
      connection.setRequestProperty("User-Agent", "Mozilla/5.0");

      for (Pair<String, String> header : headers) {
        connection.addRequestProperty(header.first, header.second);
      }

      // Set before getResponseCode, the call that actually connects, so these timeouts still
      // apply.
      connection.setConnectTimeout(timeout);
      connection.setReadTimeout(timeout);

      responseCode = connection.getResponseCode();
      Logger.d("RequestTask", "response code #" + requestId + "::" + responseCode);

      // Error responses yield an empty body.
      final StringBuilder responseStringBuilder = new StringBuilder();
      // Example: a 404 stores the code and returns "", and the converter in performRequest then
      // runs on that empty string.
      if (responseCode < 400) {
        inputStream = connection.getInputStream();
        final BufferedReader inputReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        for (String line = inputReader.readLine(); line != null; line = inputReader.readLine()) {
          checkState();
          responseStringBuilder.append(line);
        }
        inputReader.close();
      }

      checkState();
      return Pair.create(connection, responseStringBuilder.toString());
    } catch (Throwable throwable) {
      throw SneakyThrow.toRuntime(throwable);
    } finally {
      IoUtils.closeQuietly(inputStream);
      if (connection != null) {
        connection.disconnect();
      }
    }
  }

  @Override
  public String toString() {
    // Asks urlProvider for parameters on each call just to read the URL for the description.
    return com.google.common.base.MoreObjects.toStringHelper("RequestTask")
        .add("requestMethod", method)
        .add("url", urlProvider.get().getUrl())
        .add("priority", getPriority())
        .toString();
  }

  /**
   * Holds the status code read from the connection at construction together with the converted
   * result; only RequestTask can create one, since the constructor is private.
   */
  public static final class ResponseWrapper<RESULT> {

    private final int responseCode;
    private final RESULT result;

    private ResponseWrapper(final HttpURLConnection connection, final RESULT result) throws IOException {
      this.responseCode = connection.getResponseCode();
      this.result = result;
    }

    public int getResponseCode() {
      return responseCode;
    }

    public RESULT getResult() {
      return result;
    }
  }

  public enum HttpMethod {
    /**
     * Each value is the verb string passed to setRequestMethod.
     */
    POST("POST"), GET("GET");

    final String value;

    HttpMethod(final String value) {
      this.value = value;
    }
  }
}
