package com.renvivel.common.utility;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The Class RequestParams. It holds a name, its parameters and a timeout value. The name is the
 * request URL; the parameters become its query (GET) or its form body (POST).
 */
public class RequestParams {

  /** The name. */
  protected final String name;

  /** The parameters, or null when there are none. */
  protected Map<String, String> params;

  /** The timeout. */
  protected int timeout;

  /**
   * The Constructor.
   *
   * @param name
   *          the name
   */
  public RequestParams(String name) {
    this.name = name;
    this.params = null;
    this.timeout = 1;
  }

  /**
   * Set this parameter list. Entries with null values are removed from the given map first.
   *
   * @param params
   *          the new parameters
   */
  public void setParams(Map<String, String> params) {
    // Keys are gathered first and removed afterwards, since removing while iterating entrySet
    // would break the iteration.
    Collection<String> dels = new ArrayList<String>();
    // params must not be null; the caller's own map is pruned in place.
    for (Map.Entry<String, String> entry : params.entrySet()) {
      String key = entry.getKey();
      String value = entry.getValue();
      if (value == null) {
        dels.add(key);
      }
    }
    for (String del : dels) {
      params.remove(del);
    }
    // {a=null} prunes to empty and stores null, so an empty map is never kept.
    if (params.isEmpty()) {
      this.params = null;
    } else {
      // Kept by reference; later changes to the caller's map show through.
      this.params = params;
    }
  }

  /**
   * Sets the timeout value.
   *
   * @param timeout
   *          the new timeout
   */
  public void setTimeout(int timeout) {
    this.timeout = timeout;
  }

  /**
   * Sets one parameter, replacing an earlier value of the same name. A null value removes it,
   * as setParams drops null values.
   */
  public void put(String key, String value) {
    if (value == null) {
      if (params != null) {
        params.remove(key);
      }
      return;
    }
    if (params == null) {
      params = new LinkedHashMap<String, String>();
    }
    params.put(key, value);
  }

  /** Stores the number's decimal string, e.g. 2.0F gives "2.0". */
  public void put(String key, Float value) {
    put(key, value == null ? null : value.toString());
  }

  /** The URL-encoded parameters, e.g. "a=1&b=x+y", or "" when there are none. */
  public String getBody() {
    if (params == null) {
      return "";
    }
    StringBuilder body = new StringBuilder();
    for (Map.Entry<String, String> entry : params.entrySet()) {
      if (body.length() > 0) {
        body.append('&');
      }
      body.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
    }
    return body.toString();
  }

  /** The name with the parameters as its query, for GET. */
  public String getUrl() {
    String query = getBody();
    if (query.isEmpty()) {
      return name;
    }
    return name + (name.indexOf('?') < 0 ? "?" : "&") + query;
  }

  /** The name alone; POST sends the parameters as the body. */
  public String getPostUrl() {
    return name;
  }

  public String getContentType() {
    return "application/x-www-form-urlencoded";
  }

  /** No file parts are ever added, so requests go as plain forms. */
  public boolean isMultipart() {
    return false;
  }

  /** Writes each parameter as a form-data part, then the closing boundary. */
  public void writeMultipart(DataOutputStream output, String boundary) throws IOException {
    if (params != null) {
      for (Map.Entry<String, String> entry : params.entrySet()) {
        output.writeBytes("--" + boundary + "\r\n");
        output.writeBytes("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n");
        output.write(entry.getValue().getBytes("UTF-8"));
        output.writeBytes("\r\n");
      }
    }
    output.writeBytes("--" + boundary + "--\r\n");
    output.flush();
  }

  private static String encode(String value) {
    try {
      return URLEncoder.encode(value, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw new AssertionError(e);
    }
  }
}
