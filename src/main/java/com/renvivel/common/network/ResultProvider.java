package com.renvivel.common.network;

import com.renvivel.common.utility.Result;

/**
 * Supplies a Result on each call to get.
 */
public interface ResultProvider {
  Result get();
}
