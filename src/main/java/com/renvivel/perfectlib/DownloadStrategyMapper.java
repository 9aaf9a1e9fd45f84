/*
 * RxJava mapping step that turns each emitted SKU GUID string into the result of
 * ApplyEffectUtility.downloadSkuWithStrategy. The cache strategy, image source, cancelable
 * download task and network priority are fixed at creation. As a result, every GUID that passes
 * through one instance is downloaded under the same settings.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import io.reactivex.functions.Function;

final class DownloadStrategyMapper implements Function {
  private final DownloadCacheStrategy cacheStrategy;
  private final Configuration.ImageSource imageSource;
  private final DownloadTaskCancelable dataSource;
  private final NetworkTaskManager.Priority requestConfig;

  private DownloadStrategyMapper(DownloadCacheStrategy cacheStrategy, Configuration.ImageSource imageSource, DownloadTaskCancelable dataSource, NetworkTaskManager.Priority requestConfig) {
    this.cacheStrategy = cacheStrategy;
    this.imageSource = imageSource;
    this.dataSource = dataSource;
    this.requestConfig = requestConfig;
  }

  public static Function create(DownloadCacheStrategy cacheStrategy, Configuration.ImageSource imageSource, DownloadTaskCancelable dataSource, NetworkTaskManager.Priority requestConfig) {
    return new DownloadStrategyMapper(cacheStrategy, imageSource, dataSource, requestConfig);
  }

  @Override
  public Object apply(Object skuGuid) {
    // The upstream must emit Strings. The GUID is the only argument that changes from item to
    // item, and the other four are reused each time.
    return ApplyEffectUtility.downloadSkuWithStrategy(cacheStrategy, imageSource, dataSource, requestConfig, (String)skuGuid);
  }
}
