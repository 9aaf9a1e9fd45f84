/*
 * Fetches SKU metadata for a set of GUIDs and delivers one SkuResult, reporting failures as a
 * failed result instead of a stream error. fetchSkuMetadata splits the GUIDs into batches and
 * sends one request per batch. toSkuResults then checks each response, merges the SKUs of all
 * batches into one collection and turns failures into a failed result. The Params from its Builder
 * set the batch priority, the status checks and what the result holds.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.sku;

import com.renvivel.common.network.NetworkTaskManager.Priority;
import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuData;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku.SkusResponse;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.Collection;
import java.util.Collections;

final class SkuMetadataRequest {
  final Params params;

  SkuMetadataRequest(Params params) {
    this.params = params;
  }

  public Single<SkuResult<Collection<SkuData>>> fetchSkuMetadata() {
    Logger.info("SkuManager", "begin query sku metadata");
    // With no GUIDs, no request is sent and the caller gets a failed result carrying
    // IllegalAccessException.
    if (!CollectionUtils.isEmpty(params.skuGuids)) {
      return toSkuResults(
          Single.fromCallable(PartitionCallable.create(this))
              .flattenAsObservable(io.reactivex.internal.functions.Functions.identity())
              // send request
              .flatMapSingle(RequestSkusFunction.create(this)));
    } else {
      return Single.just(new SkuResult<Collection<SkuData>>(new IllegalAccessException("you must setup one of status/guidList(not empty) to builder!")));
    }
  }

  private Single<SkuResult<Collection<SkuData>>> toSkuResults(io.reactivex.Observable<SkusResponse> flowable) {
    // retry(2) resubscribes the whole upstream, so after an error every batch request is sent
    // again, up to twice. CheckStatusFunction sits below the retry, so its exceptions are not
    // retried. A failure turns into one failed result, which flatMapIterable rethrows, so toList
    // fails and the SKUs of the other batches are discarded. Example: two batches whose checks
    // keep 28 and 5 SKUs give one success result holding 33.
    return flowable
        .observeOn(SkuManager.skuScheduler)
        .retry(2L)
        .map(CheckStatusFunction.create(this))
        // wrap exception into Result
        .onErrorReturn(ErrorToResultFunction.getInstance())
        // unwrap from result
        .flatMapIterable(UnwrapResultFunction.getInstance())
        .toList()
        // wrap skus into result too
        .map(WrapCollectionFunction.getInstance())
        // errors rethrown while unwrapping become a failed result as well
        .onErrorReturn(new Function<Throwable, SkuResult<Collection<SkuData>>>() {
          @Override
          public SkuResult<Collection<SkuData>> apply(Throwable throwable) {
            // Non-Exception throwables, such as Errors, are wrapped in RuntimeException before
            // becoming the failed result.
            return new SkuResult<Collection<SkuData>>(throwable instanceof Exception ? (Exception) throwable : new RuntimeException(throwable));
          }
        });
  }

  public static final class Params {
    /** sku guids to query from server */
    final Collection<String> skuGuids;
    /** whether throw exception if any sku not found */
    final boolean throwIfNotFound;
    /** whether throw exception if any sku not supported */
    final boolean throwIfNotSupported;
    /** only include supported skus in the result when set to true */
    final boolean returnSupportedOnly;
    /** send request with the given priority */
    final Priority priority;

    private Params(Builder builder) {
      skuGuids = builder.skuGuids;
      throwIfNotFound = builder.throwIfNotFound;
      throwIfNotSupported = builder.throwIfNotSupported;
      returnSupportedOnly = builder.returnSupportedOnly;
      priority = builder.priority;
    }

    public static final class Builder {
      /**
       * Defaults: no GUIDs, so fetchSkuMetadata fails unless setSkuGuids gets a non-empty
       * collection. Both throw flags and returnSupportedOnly are on, and the priority is NORMAL.
       */
      private Collection<String> skuGuids = Collections.emptySet();
      private boolean throwIfNotFound = true;
      private boolean throwIfNotSupported = true;
      private boolean returnSupportedOnly = true;
      private Priority priority = Priority.NORMAL;

      Builder setSkuGuids(Collection<String> guids) {
        this.skuGuids = guids;
        return this;
      }

      Builder setThrowIfNotFound(boolean enable) {
        throwIfNotFound = enable;
        return this;
      }

      Builder setThrowIfNotSupported(boolean enable) {
        throwIfNotSupported = enable;
        return this;
      }

      Builder setReturnSupportedOnly(boolean enable) {
        returnSupportedOnly = enable;
        return this;
      }

      Builder setPriority(Priority priority) {
        this.priority = priority;
        return this;
      }

      @SuppressWarnings({"WeakerAccess", "unused"})
      Params build() {
        return new Params(this);
      }
    }
  }
}
