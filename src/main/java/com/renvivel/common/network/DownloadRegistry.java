/*
 * Keeps a process-wide map from download key to running downloader, and removes each key again
 * once that task's file future completes, whether it succeeds or fails.
 */
package com.renvivel.common.network;

import com.renvivel.common.concurrent.ThreadPools;
import com.renvivel.common.guava.CallbackUtils;
import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.network.FileDownload.DownloadKey;

import java.util.HashMap;
import java.util.Map;

/** 依 key 記錄進行中的下載，下載結束後移除 */
public enum DownloadRegistry {
  INSTANCE;

  private final Map<DownloadKey, Downloader> holders = new HashMap<>();

  public synchronized void register(DownloadKey key, BaseNetworkTask task) {
    checkKey(key);
    ObjectUtils.requireNonNull(task);

    holders.put(key, task);
    // Removal runs on ThreadPools.ANY through RemoveOnDoneCallback; registering an equal key again
    // replaces the earlier map entry.
    CallbackUtils.addCallback(task.getFileFuture(), new RemoveOnDoneCallback(this, key), ThreadPools.ANY);
  }

  final void unregister(DownloadKey key) {
    holders.remove(key);
  }

  private void checkKey(DownloadKey key) {
    ObjectUtils.requireNonNull(key);
    // Compared by identity, so only the shared NULL_KEY instance, which is the builders' default,
    // is refused.
    if (key == Keys.NULL_KEY) {
      throw new IllegalArgumentException("Don't use NULL key in holder");
    }

  }
}
