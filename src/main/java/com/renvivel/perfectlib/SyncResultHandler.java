/*
 * An RxJava Function that takes a RequestTask.ResponseWrapper and returns
 * TagHandler.handleSyncResult for it, along with four values captured at creation: a SyncType, a
 * ProgressListener, a DownloadTaskCancelable and a boolean. Because these are final and set once,
 * one instance applies the same context to every response it maps.
 */
package com.renvivel.perfectlib;

final class SyncResultHandler implements io.reactivex.functions.Function
{
  private final TagHandler.SyncType callback;

  private final com.renvivel.common.network.ProgressListener connection;

  private final com.renvivel.perfectlib.internal.DownloadTaskCancelable store;

  private final boolean force;

  private SyncResultHandler(
      TagHandler.SyncType callback,
      com.renvivel.common.network.ProgressListener connection,
      com.renvivel.perfectlib.internal.DownloadTaskCancelable store,
      boolean force
  )
  {
    this.callback = callback;
    this.connection = connection;
    this.store = store;
    this.force = force;
  }

  public static io.reactivex.functions.Function create(
      TagHandler.SyncType callback, com.renvivel.common.network.ProgressListener connection, com.renvivel.perfectlib.internal.DownloadTaskCancelable store,
      boolean force
  )
  {
    return new SyncResultHandler(callback, connection, store, force);
  }

  @Override
  public Object apply(Object param)
  {
    // The input is cast to ResponseWrapper, so any other type raises ClassCastException before
    // handleSyncResult is reached.
    return TagHandler.handleSyncResult(callback, connection, store, force, (com.renvivel.common.network.RequestTask.ResponseWrapper) param);
  }
}
