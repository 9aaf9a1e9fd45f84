/*
 * Rx Function that, for each emitted MakeupInfo, calls ApplyEffectUtility.downloadMakeup with the
 * cancelable, callback, DownloadCacheStrategy and image source captured at creation, and returns
 * that call's result. All four settings are fixed per instance, so every item that passes through
 * one instance is handled with the same strategy and the same callback.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.ymk.database.ymk.makeup.MakeupInfo;
import io.reactivex.functions.Function;

final class MakeupFunction implements Function {

  private final DownloadTaskCancelable cancelable;
  private final MakeupCam.DownloadAndApplyCallback callback;
  private final DownloadCacheStrategy strategy;
  private final Configuration.ImageSource imageSource;

  private MakeupFunction(
      final DownloadTaskCancelable cancelable,
      final MakeupCam.DownloadAndApplyCallback callback,
      final DownloadCacheStrategy strategy,
      final Configuration.ImageSource imageSource) {
    this.cancelable = cancelable;
    this.callback = callback;
    this.strategy = strategy;
    this.imageSource = imageSource;
  }

  public static Function create(
      final DownloadTaskCancelable cancelable,
      final MakeupCam.DownloadAndApplyCallback callback,
      final DownloadCacheStrategy strategy,
      final Configuration.ImageSource imageSource) {
    return new MakeupFunction(cancelable, callback, strategy, imageSource);
  }

  @Override
  public Object apply(final Object makeup) {
    // An item that is not a MakeupInfo throws ClassCastException at this cast.
    return ApplyEffectUtility.downloadMakeup(
        cancelable, callback, strategy, imageSource, (MakeupInfo) makeup);
  }
}
