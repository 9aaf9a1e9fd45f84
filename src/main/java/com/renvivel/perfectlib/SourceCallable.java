/*
 * Callable that captures a look guid, image source and cancelable, and each time it is called
 * returns what LookCacheFirstThenUpdateStrategy.startLookUpdateTask returns for them.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import java.util.concurrent.Callable;

final class SourceCallable implements Callable {

  private final String guid;
  private final Configuration.ImageSource imageSource;
  private final DownloadTaskCancelable cancelable;

  private SourceCallable(
      final String guid, final Configuration.ImageSource imageSource, final DownloadTaskCancelable cancelable) {
    this.guid = guid;
    this.imageSource = imageSource;
    this.cancelable = cancelable;
  }

  public static Callable create(
      final String guid, final Configuration.ImageSource imageSource, final DownloadTaskCancelable cancelable) {
    return new SourceCallable(guid, imageSource, cancelable);
  }

  @Override
  public Object call() {
    // Nothing is invoked at creation; startLookUpdateTask runs only when call() runs, and a second
    // call invokes it again with the same values.
    return ApplyEffectUtility.LookCacheFirstThenUpdateStrategy.startLookUpdateTask(guid, imageSource, cancelable);
  }
}
