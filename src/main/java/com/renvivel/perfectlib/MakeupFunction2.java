/*
 * Rx Function that passes each emitted MakeupInfo, with the guid, image source and cancelable
 * captured at creation, to LookCacheFirstThenUpdateStrategy.downloadLookFromMakeup and returns
 * that result.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.ymk.database.ymk.makeup.MakeupInfo;
import io.reactivex.functions.Function;

final class MakeupFunction2 implements Function {

  private final String guid;
  private final Configuration.ImageSource imageSource;
  private final DownloadTaskCancelable cancelable;

  private MakeupFunction2(
      final String guid,
      final Configuration.ImageSource imageSource,
      final DownloadTaskCancelable cancelable) {
    this.guid = guid;
    this.imageSource = imageSource;
    this.cancelable = cancelable;
  }

  public static Function create(
      final String guid,
      final Configuration.ImageSource imageSource,
      final DownloadTaskCancelable cancelable) {
    return new MakeupFunction2(guid, imageSource, cancelable);
  }

  @Override
  public Object apply(final Object makeup) {
    // The argument order is guid, imageSource, cancelable, then the cast item; unlike
    // MakeupFunction, no callback or strategy is passed. An item that is not a MakeupInfo throws
    // ClassCastException.
    return ApplyEffectUtility.LookCacheFirstThenUpdateStrategy.downloadLookFromMakeup(
        guid, imageSource, cancelable, (MakeupInfo) makeup);
  }
}
