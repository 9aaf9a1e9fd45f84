package com.renvivel.perfectlib.ymk.kernelctrl.sku;

import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.utility.SneakyThrow;

/** A read-only result that either contain only value or only {@link Throwable} */
@SuppressWarnings("WeakerAccess")
public final class SkuResult<V> {
  /** value that will contain when success */
  private final V value;

  /** error cause that will contain when fail */
  private final Throwable error;

  /** success with the given value, may not be null */
  SkuResult(V value) {
    // Rejecting null keeps value != null a reliable success test.
    this.value = ObjectUtils.requireNonNull(value);
    this.error = null;
  }

  /** fail with the given error, may not be null */
  SkuResult(Throwable error) {
    this.error = ObjectUtils.requireNonNull(error);
    this.value = null;
  }

  /**
   * Exactly one of value and error is set, because both constructors reject null.
   */
  public boolean isSuccess() {
    return value != null;
  }

  /**
   * @return the value when success, otherwise throw `unchecked` exception
   */
  public V getValue() {
    // A failure is rethrown unchecked, so callers need no throws clause.
    if (!isSuccess()) {
      throw SneakyThrow.toRuntime(error);
    }
    return value;
  }
}
