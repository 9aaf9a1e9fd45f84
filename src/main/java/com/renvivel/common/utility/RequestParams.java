package com.renvivel.common.utility;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * The Class RequestParams. It holds a name, its parameters and a timeout value.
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
}
