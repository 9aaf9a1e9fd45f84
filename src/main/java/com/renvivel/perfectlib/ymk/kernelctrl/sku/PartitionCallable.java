/*
 * Splits the request's GUIDs into consecutive chunks of at most 30, and SkuMetadataRequest sends
 * each chunk as one network request.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.sku;

import com.google.common.collect.Iterables;

import java.util.concurrent.Callable;

@SuppressWarnings("Guava")
final class PartitionCallable implements Callable {

  private final SkuMetadataRequest metadataRequest;

  private PartitionCallable(SkuMetadataRequest metadataRequest) {
    this.metadataRequest = metadataRequest;
  }

  public static Callable create(SkuMetadataRequest metadataRequest) {
    return new PartitionCallable(metadataRequest);
  }

  @Override
  public Object call() {
    // Example: 65 GUIDs give chunks of 30, 30 and 5, and only the last chunk can be shorter.
    final int SKU_GUID_COLLECTION_SIZE_LIMIT = 30;
    return Iterables.partition(metadataRequest.params.skuGuids, SKU_GUID_COLLECTION_SIZE_LIMIT);
  }
}
