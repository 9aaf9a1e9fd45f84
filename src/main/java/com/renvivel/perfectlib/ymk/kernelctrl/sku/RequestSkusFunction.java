/*
 * Turns one chunk of GUIDs from PartitionCallable into an items request with the configured
 * priority. It returns the stream that flatMapSingle in SkuMetadataRequest subscribes to, so each
 * chunk becomes its own request whose response then goes to CheckStatusFunction.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.sku;

import com.renvivel.perfectlib.ymk.utility.networkcache.RequestFactory;
import io.reactivex.functions.Function;

import java.util.List;

@SuppressWarnings("Guava")
final class RequestSkusFunction implements Function {

  private final SkuMetadataRequest metadataRequest;

  private RequestSkusFunction(SkuMetadataRequest metadataRequest) {
    this.metadataRequest = metadataRequest;
  }

  public static Function create(SkuMetadataRequest metadataRequest) {
    return new RequestSkusFunction(metadataRequest);
  }

  @Override
  public Object apply(Object result) {
    //noinspection unchecked
    return new RequestFactory.ItemsRequest((List) result)
        .setPriority(metadataRequest.params.priority)
        .createObservable();
  }
}
