/*
 * Wraps one shared DownloadExecutor: it hands out worker handles, cancels queued work by tag, and
 * resubmits the runnables a cancel returned, which is how a paused download resumes.
 */
package com.renvivel.common.network;

import com.renvivel.common.concurrent.NamedThreadFactory;
import com.renvivel.common.downloader.DownloadExecutor;
import com.renvivel.common.downloader.WorkerHandle;

import java.util.Collection;

/** 集中 async http API 的 helper method **/
final class DownloaderUtils {
  private static DownloadExecutor getDownloader() {
    return DownloaderHolder.downloader;
  }

  /**
   * The JVM initialises this holder class only on the first getDownloader call, so the executor is
   * built lazily and once.
   */
  private static final class DownloaderHolder {
    static final DownloadExecutor downloader = new DownloadExecutor(
            8,
            NamedThreadFactory.createFixed("MultipartDownloader"));
  }

  static WorkerHandle getExecutor() {
    return getDownloader().createHandle();
  }

  static Collection<Runnable> cancel(Object futureTag) {
    return getDownloader().cancelByTag(futureTag);
  }

  static void resume(Collection<Runnable> cancelTasks) {
    getDownloader().resubmit(cancelTasks);
  }
}
