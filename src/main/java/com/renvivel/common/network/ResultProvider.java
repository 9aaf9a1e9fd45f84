package com.renvivel.common.network;

import com.renvivel.common.utility.RequestParams;

/**
 * Supplies the request parameters (URL and query) on each call to get.
 */
public interface ResultProvider {
  RequestParams get();
}
