package com.renvivel.perfectlib;

import com.renvivel.videoconsultsdk.api.ProgressResultCallback;

/**
 * Captures the arguments of applyLookGuid so the call can run later, on whichever thread
 * executes this Runnable. The fields are final and fixed at creation.
 */
final class DownloadRunnable implements Runnable {
  private final StreamingMakeupSource owner;
  private final String name;
  private final DownloadCacheStrategy strategy;
  private final ProgressResultCallback callback;

  private DownloadRunnable(
    final StreamingMakeupSource owner,
    final String name,
    final DownloadCacheStrategy strategy,
    final ProgressResultCallback callback) {
    this.owner = owner;
    this.name = name;
    this.strategy = strategy;
    this.callback = callback;
  }

  public static Runnable create(
    final StreamingMakeupSource owner,
    final String name,
    final DownloadCacheStrategy strategy,
    final ProgressResultCallback callback) {
    return new DownloadRunnable(owner, name, strategy, callback);
  }

  public final void run() {
    this.owner.applyLookGuid(this.name, this.strategy, this.callback);
  }
}
