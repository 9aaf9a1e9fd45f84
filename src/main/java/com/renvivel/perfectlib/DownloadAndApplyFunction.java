/*
 * Rx Function that carries the state of one download-and-apply request: a guid, a callback, an
 * image source, a cancelable and an earlier Optional result. For each Optional emitted upstream,
 * it passes all of these to ApplyEffectUtility.applyDownloadResult and returns what that call
 * returns. The fields are final and set once, so an instance that is applied several times sees
 * the same request every time.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import io.reactivex.functions.Function;

final class DownloadAndApplyFunction implements Function {

  private final String guid;
  private final MakeupCam.DownloadAndApplyCallback callback;
  private final Configuration.ImageSource imageSource;
  private final DownloadTaskCancelable cancelable;
  private final com.google.common.base.Optional result;

  private DownloadAndApplyFunction(
      final String guid,
      final MakeupCam.DownloadAndApplyCallback callback,
      final Configuration.ImageSource imageSource,
      final DownloadTaskCancelable cancelable,
      final com.google.common.base.Optional result) {
    this.guid = guid;
    this.callback = callback;
    this.imageSource = imageSource;
    this.cancelable = cancelable;
    this.result = result;
  }

  public static Function create(
      final String guid,
      final MakeupCam.DownloadAndApplyCallback callback,
      final Configuration.ImageSource imageSource,
      final DownloadTaskCancelable cancelable,
      final com.google.common.base.Optional result) {
    return new DownloadAndApplyFunction(guid, callback, imageSource, cancelable, result);
  }

  @Override
  public Object apply(final Object obj) {
    // The upstream value must be a Guava Optional; anything else throws ClassCastException at this
    // cast.
    return ApplyEffectUtility.applyDownloadResult(
        guid, callback, imageSource, cancelable, result,
        (com.google.common.base.Optional) obj);
  }
}
