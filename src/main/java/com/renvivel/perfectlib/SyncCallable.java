package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

/**
 * A Callable that captures a ProgressListener and a TagHandler.SyncType and returns
 * TagHandler.syncTags for both when call runs, so the sync starts only when something invokes
 * call.
 */
final class SyncCallable implements Callable
{
  private final com.renvivel.common.network.ProgressListener connection;

  private final TagHandler.SyncType callback;

  private SyncCallable(
      com.renvivel.common.network.ProgressListener connection,
      TagHandler.SyncType callback
  )
  {
    this.connection = connection;
    this.callback = callback;
  }

  public static Callable create(com.renvivel.common.network.ProgressListener connection, TagHandler.SyncType callback)
  {
    return new SyncCallable(connection, callback);
  }

  @Override
  public Object call()
  {
    return TagHandler.syncTags(connection, callback);
  }
}
