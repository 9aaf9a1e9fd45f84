/*
 * Callable that captures a look guid, image source, cancelable and callback, and on call runs
 * LookCacheFirstThenUpdateStrategy.downloadLookCacheFirstThenUpdate with them, returning its
 * result.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import java.util.concurrent.Callable;

final class DownloadCallable implements Callable {

  private final String guid;
  private final Configuration.ImageSource imageSource;
  private final DownloadTaskCancelable cancelable;
  private final MakeupCam.DownloadAndApplyCallback callback;

  private DownloadCallable(
      final String guid,
      final Configuration.ImageSource imageSource,
      final DownloadTaskCancelable cancelable,
      final MakeupCam.DownloadAndApplyCallback callback) {
    this.guid = guid;
    this.imageSource = imageSource;
    this.cancelable = cancelable;
    this.callback = callback;
  }

  public static Callable create(
      final String guid,
      final Configuration.ImageSource imageSource,
      final DownloadTaskCancelable cancelable,
      final MakeupCam.DownloadAndApplyCallback callback) {
    return new DownloadCallable(guid, imageSource, cancelable, callback);
  }

  @Override
  public Object call() {
    // The arguments go in a different order from the constructor: guid, imageSource, callback,
    // cancelable. Nothing runs at creation, and each call() invokes the method again with the same
    // captured values.
    return ApplyEffectUtility.LookCacheFirstThenUpdateStrategy.downloadLookCacheFirstThenUpdate(guid, imageSource, callback, cancelable);
  }
}
