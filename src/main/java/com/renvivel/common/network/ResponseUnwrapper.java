/*
 * Maps a RequestTask.ResponseWrapper to its result for Rx chains, dropping the status code; one
 * shared raw instance serves every result type, and a null result fails in requireNonNull.
 */
package com.renvivel.common.network;

import com.renvivel.common.java7.ObjectUtils;
import io.reactivex.functions.Function;

final class ResponseUnwrapper<RESULT> implements Function<RequestTask.ResponseWrapper<RESULT>, RESULT> {

  private static final ResponseUnwrapper INSTANCE = new ResponseUnwrapper();

  private ResponseUnwrapper() {
  }

  @SuppressWarnings("unchecked")
  public static Function getInstance() {
    return INSTANCE;
  }

  @Override
  public RESULT apply(final RequestTask.ResponseWrapper<RESULT> responseWrapper) {
    return ObjectUtils.requireNonNull(responseWrapper.getResult());
  }
}
